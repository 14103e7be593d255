/*
 * Exercises the prompt answers list on the profile editor against a stub store: the seeded answer
 * shown with its question, adding through the question dialog, editing by clicking a row, and
 * deleting by a row's button. It also checks that a blanked edit is not saved and that a third
 * answer hides the add button. answer() fills in and submits the most recent dialog, and find and
 * click come from the editor test and locate list views by text.
 */
package com.quarivan.datingapp;

import static com.quarivan.datingapp.EditProfileActivityTest.click;
import static com.quarivan.datingapp.EditProfileActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarivan.datingapp.view.activities.EditProfileActivity;
import com.quarivan.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 16: the prompt answers on the profile editor, listed with their questions, added, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PromptAnswersTest {

    /**
     * Acts on the latest dialog, so it must follow right after the click that opened the answer
     * editor.
     */
    static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAnswer)).setText(text);
        dialog.findViewById(R.id.btnDone).performClick();
    }

    @Test
    public void answersAreListedAddedEditedAndDeleted() {
        Store store = TestSupport.freshServer();
        EditProfileActivity a = EditProfileActivityTest.open();
        ListView list = a.findViewById(R.id.promptsListView);
        // Questions load asynchronously, so the seeded answer's question text is awaited before
        // anything else.
        TestSupport.waitFor(() -> find(list, "My ideal Sunday") != null, "question of the seeded answer");
        assertNotNull(find(list, "Farmers market, then a long hike."));
        // Keeps the store's live list, which later assertions read after the editor's requests
        // have landed.
        List<JsonObject> answers = store.answers.get(1);

        a.findViewById(R.id.btnAddPrompts).performClick();
        // Picks the question by its text inside the dialog's decor view.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The way to win me over");
        answer("Tell me a good joke, café 😊");
        TestSupport.waitFor(() -> find(list, "Tell me a good joke, café 😊") != null, "added answer");
        assertEquals("2", answers.get(1).get("prompt_id").getAsString());
        // Non-ASCII text and emoji come back from the store unchanged.
        assertEquals("Tell me a good joke, café 😊", answers.get(1).get("answer").getAsString()); // sent as UTF-8

        click(list, "Tell me a good joke, café 😊");
        answer("Привет, two jokes 🥞 散歩");
        TestSupport.waitFor(() -> find(list, "Привет, two jokes 🥞 散歩") != null, "edited answer");
        assertEquals("Привет, two jokes 🥞 散歩", answers.get(1).get("answer").getAsString());

        ((View) find(list, "My ideal Sunday").getParent().getParent()).findViewById(R.id.btnDelete).performClick();
        // Waits for both conditions together: the seeded question is gone and the added one still
        // shows, so a list that is merely still reloading does not pass.
        TestSupport.waitFor(() -> find(list, "My ideal Sunday") == null && find(list, "The way to win me over") != null, "deleted answer");
        assertEquals(1, answers.size());
    }

    /** An emptied answer is not saved, and a third answer hides the add button. */
    @Test
    public void emptyAnswerIsNotSavedAndThreeAreTheMost() {
        Store store = TestSupport.freshServer();
        // Seeds a second answer, with prompt 3, for user 1.
        store.addAnswer(1, JsonParser.parseString("{prompt_id:'3',answer:'Old maps.'}").getAsJsonObject());
        EditProfileActivity a = EditProfileActivityTest.open();
        ListView list = a.findViewById(R.id.promptsListView);
        click(list, "Old maps.");
        // Submits empty text for the seeded answer.
        answer("");
        TestSupport.waitFor(() -> find(list, "Old maps.") != null, "answers");
        // The stored answer keeps its old text, which shows the empty edit was never sent.
        assertEquals("Old maps.", store.answers.get(1).get(1).get("answer").getAsString());

        a.findViewById(R.id.btnAddPrompts).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The way to win me over");
        answer("I can juggle.");
        // Once a third answer exists, the add button is hidden; the store also holds three.
        TestSupport.waitFor(() -> a.findViewById(R.id.btnAddPrompts).getVisibility() == View.GONE, "add button hidden");
        assertEquals(3, store.answers.get(1).size());
    }
}
