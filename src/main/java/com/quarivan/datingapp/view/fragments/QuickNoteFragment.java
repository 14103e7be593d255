/*
 * Shows a screen for writing a short note to one user, with that user's name, avatar and a blurred
 * copy of the avatar as a background. newInstance packs the target id, name and image path into
 * arguments, and onCreate reads them back. onViewCreated then wires the text field and buttons to
 * the presenter and starts loading the user and the photo. The presenter answers through the
 * QuickNoteViewActions callbacks, which toggle the send button, the progress view and the pulse
 * view. The outcome reaches the host only through FragmentEventListener: noteSend from closeView,
 * noteFailed from the close button or showError.
 */
package com.quarivan.datingapp.view.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.flavors.MyTextWatcher;
import com.quarivan.datingapp.interfaces.presenter.QuickNotePresenterActions;
import com.quarivan.datingapp.interfaces.view.QuickNoteViewActions;
import com.quarivan.datingapp.newcode.model.Messages;
import com.quarivan.datingapp.presenter.QuickNotePresenter;
import com.quarivan.datingapp.utils.BlurBuilder;

import java.util.ArrayList;

public class QuickNoteFragment extends BaseFragment<QuickNotePresenterActions.ViewActions>
        implements QuickNoteViewActions {

    /**
     * Argument keys; newInstance writes these three and onCreate reads the same three back.
     */
    private static final String KEY_TARGET = "target_user";
    private static final String KEY_IMAGE = "KEY_IMAGE";
    private static final String KEY_NAME = "KEY_NAME";


    public static final String TAG = QuickNoteFragment.class.getSimpleName();
    @BindView(R.id.quick_note_text)
    EditText editText;
    @BindView(R.id.send_note)
    TextView sendNote;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.name_quick_note)
    TextView name;
    @BindView(R.id.image_quick_note)
    ImageView avatar;
    @BindView(R.id.pulse_send_success)
    RelativeLayout pulse;
    @BindView(R.id.image_blur_container)
    ImageView imageBlurContainer;
    private String target;
    private String userImage;
    private String userName;
    /**
     * Set only when the attaching context implements FragmentEventListener and cleared in
     * onDetach, so every use checks it for null first.
     */
    private FragmentEventListener fragmentEventListener;

    /**
     * The values travel in the arguments Bundle rather than fields, so they come back when Android
     * recreates the fragment.
     */
    public static QuickNoteFragment newInstance(String targetUser, String name, String image) {
        QuickNoteFragment fragment = new QuickNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET, targetUser);
        bundle.putString(KEY_IMAGE, image);
        bundle.putString(KEY_NAME, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Name and image are read only when the target key is present; without it, all three
        // fields stay null.
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_TARGET)) {
                this.target = getArguments().getString(KEY_TARGET);
                this.userName = getArguments().getString(KEY_NAME);
                this.userImage = getArguments().getString(KEY_IMAGE);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentEventListener) {
            fragmentEventListener = (FragmentEventListener) context;
        }

    }

    @Override
    public void onDetach() {
        fragmentEventListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyTextWatcher textWatcher = new MyTextWatcher();
        // Each edit hands the presenter the whole current text, not the changed range.
        textWatcher.setOnTextChangeListener((s, start, before, count) -> processTextChange(s.toString()));
        editText.addTextChangedListener(textWatcher);
        sendNote.setOnClickListener(v -> processSendClick());
        pulse.setOnClickListener(v -> processPulseClick());
        // Closing by hand is reported to the host the same way showError reports a failure.
        closeButton.setOnClickListener(v -> {
            if (fragmentEventListener != null) {
                fragmentEventListener.noteFailed();
            }
        });
        // The progress view goes up before the presenter is asked for the user, and showUser or
        // the Glide listener takes it down. The photo from the arguments starts loading at once,
        // without waiting for showUser.
        if (getPresenter() != null) {
            progressView.setVisibility(View.VISIBLE);
            getPresenter().processShowUser(target);
            loadPhoto(userImage);
        }
        // The send button starts disabled; within this class only unlockWarning enables it again.
        warningEmptyText();
    }

    private void processPulseClick() {
        if (getPresenter() != null) {
            getPresenter().onPulseClick();
        }
    }

    @Override
    protected QuickNotePresenterActions.ViewActions createPresenter() {
        return new QuickNotePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quick_note;
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void warningEmptyText() {
        // Dims to 30% opacity, disables and greys the send button; unlockWarning reverses all
        // three settings.
        sendNote.setAlpha(0.3f);
        sendNote.setEnabled(false);
        sendNote.setTextColor(getResources().getColor(R.color.gray_text));
    }

    @Override
    public void unlockWarning() {
        sendNote.setAlpha(1f);
        sendNote.setEnabled(true);
        sendNote.setTextColor(getResources().getColor(R.color.light_blue));
    }

    @Override
    public void setLength(String s) {

    }

    @Override
    protected boolean isRestoreAble() {
        return false;
    }


    /**
     * The send button is removed from the layout while the progress view is up, and unlockUi shows
     * it again.
     */
    @Override
    public void showProgressView() {
        super.showProgressView();
        sendNote.setVisibility(View.GONE);

    }

    @Override
    public void unlockUi() {
        super.unlockUi();
        sendNote.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter closing the view is reported to the host as a sent note.
     */
    @Override
    public void closeView() {
        if (fragmentEventListener != null) {
            fragmentEventListener.noteSend();
        }
    }

    @Override
    public void showUser(ArrayList<Messages> messages) {
        // The progress view is hidden even when messages is null or empty, and in that case the
        // name text is left as it was.
        progressView.setVisibility(View.GONE);
        if (messages != null && messages.size() > 0) {
            // Only the first entry is used. A non-null image in it starts a second load that
            // replaces the photo begun from the arguments.
            Messages message = messages.get(0);
            name.setText(message.getName());
            if (message.getImage() == null && message.getImage() != null) {
                loadPhoto(message.getImage());
            } else if (message.getImage() != null) {
                loadPhoto(message.getImage());
            }
        }
    }

    @Override
    public void showPulse() {
        pulse.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {

    }

    /**
     * Each call shows the progress view again. Both listener callbacks hide it, reveal name and
     * avatar, and fill imageBlurContainer. Views are null-checked because a callback can arrive
     * after unbind has cleared the fields.
     */
    private void loadPhoto(String imgPath) {
        progressView.setVisibility(View.VISIBLE);
        Glide.with(avatar.getContext())
                .load(imgPath)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }

                        if (name != null) {
                            name.setVisibility(View.VISIBLE);
                        }

                        if (avatar != null) {
                            avatar.setVisibility(View.VISIBLE);
                        }

                        if (imageBlurContainer != null) {
                            imageBlurContainer.setVisibility(View.VISIBLE);
                            imageBlurContainer.setImageResource(R.drawable.black_bg);
                        }

                        // Returning false leaves the failure to Glide's normal handling for the
                        // avatar target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }

                        if (name != null) {
                            name.setVisibility(View.VISIBLE);
                        }

                        if (avatar != null) {
                            avatar.setVisibility(View.VISIBLE);
                        }
                        Bitmap bitmap;

                        try {

                            if (resource == null) {

                                imageBlurContainer.setImageResource(R.drawable.black_bg);

                            } else {

                                // Only a BitmapDrawable is handed to BlurBuilder; any other
                                // drawable type falls through to black_bg.
                                if (resource.getCurrent() instanceof BitmapDrawable) {
                                    bitmap = BlurBuilder.blur(avatar.getContext(), (BitmapDrawable) resource.getCurrent());
                                } else {
                                    bitmap = null;
                                }

                                if (bitmap != null) {
                                    imageBlurContainer.setImageBitmap(bitmap);
                                } else {
                                    imageBlurContainer.setImageResource(R.drawable.black_bg);
                                }
                            }

                            // Every branch without an exception reaches this line, so the
                            // background shows either the blur or black_bg.
                            imageBlurContainer.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //Show static image if some exception happen while Blurring
                            if (imageBlurContainer != null) {
                                imageBlurContainer.setImageResource(R.drawable.black_bg);
                                imageBlurContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        // Returning false lets Glide still put resource into avatar after this
                        // listener runs.
                        return false;
                    }
                })
                .into(avatar);

    }

    @Override
    public void showError(AppError appError) {
        // The toast needs a Context. The listener can be cast back to one because onAttach took it
        // from the attaching Context. Without a listener, no toast is shown and the host is not
        // told.
        progressView.setVisibility(View.GONE);
        if (fragmentEventListener != null) {
            Toast.makeText((Context) fragmentEventListener, "Something going wrong", Toast.LENGTH_SHORT).show();
            fragmentEventListener.noteFailed();
        }

    }

    private void processTextChange(String text) {
        if (getPresenter() != null) {
            getPresenter().onTextChange(text);
        }
    }

    private void processSendClick() {
        if (getPresenter() != null) {
            // Sends the current text with the target id from the arguments, which is null if the
            // arguments lacked KEY_TARGET.
            getPresenter().onSendClick(editText.getText().toString(), target);
        }
    }

    /**
     * The hosting context implements this to learn whether the note was sent or given up.
     */
    public interface FragmentEventListener {
        void noteSend();

        void noteFailed();
    }
}
