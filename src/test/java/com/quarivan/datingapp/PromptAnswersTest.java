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
        TestSupport.waitFor(() -> find(list, "My ideal Sunday") != null, "question of the seeded answer");
        assertNotNull(find(list, "Farmers market, then a long hike."));
        List<JsonObject> answers = store.answers.get(1);

        a.findViewById(R.id.btnAddPrompts).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The way to win me over");
        answer("Tell me a good joke.");
        TestSupport.waitFor(() -> find(list, "Tell me a good joke.") != null, "added answer");
        assertEquals("2", answers.get(1).get("prompt_id").getAsString());

        click(list, "Tell me a good joke.");
        answer("Tell me two good jokes.");
        TestSupport.waitFor(() -> find(list, "Tell me two good jokes.") != null, "edited answer");
        assertEquals("Tell me two good jokes.", answers.get(1).get("answer").getAsString());

        ((View) find(list, "My ideal Sunday").getParent().getParent()).findViewById(R.id.btnDelete).performClick();
        TestSupport.waitFor(() -> find(list, "My ideal Sunday") == null && find(list, "The way to win me over") != null, "deleted answer");
        assertEquals(1, answers.size());
    }

    /** An emptied answer is not saved, and a third answer hides the add button. */
    @Test
    public void emptyAnswerIsNotSavedAndThreeAreTheMost() {
        Store store = TestSupport.freshServer();
        store.addAnswer(1, JsonParser.parseString("{prompt_id:'3',answer:'Old maps.'}").getAsJsonObject());
        EditProfileActivity a = EditProfileActivityTest.open();
        ListView list = a.findViewById(R.id.promptsListView);
        click(list, "Old maps.");
        answer("");
        TestSupport.waitFor(() -> find(list, "Old maps.") != null, "answers");
        assertEquals("Old maps.", store.answers.get(1).get(1).get("answer").getAsString());

        a.findViewById(R.id.btnAddPrompts).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The way to win me over");
        answer("I can juggle.");
        TestSupport.waitFor(() -> a.findViewById(R.id.btnAddPrompts).getVisibility() == View.GONE, "add button hidden");
        assertEquals(3, store.answers.get(1).size());
    }

    @Test
    public void nonLatinAnswersAreSavedIntact() {
        Store store = TestSupport.freshServer();
        EditProfileActivity a = EditProfileActivityTest.open();
        ListView list = a.findViewById(R.id.promptsListView);
        TestSupport.waitFor(() -> find(list, "My ideal Sunday") != null, "answers");
        a.findViewById(R.id.btnAddPrompts).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The way to win me over");
        answer("Привет, café 😊");
        TestSupport.waitFor(() -> store.answers.get(1).size() == 2, "added answer");
        assertEquals("Привет, café 😊", store.answers.get(1).get(1).get("answer").getAsString());
        click(list, "Farmers market, then a long hike.");
        answer("Crêpes 🥞 and 散歩");
        TestSupport.waitFor(() -> find(list, "Crêpes 🥞 and 散歩") != null, "edited answer");
        assertEquals("Crêpes 🥞 and 散歩", store.answers.get(1).get(0).get("answer").getAsString());
    }
}
