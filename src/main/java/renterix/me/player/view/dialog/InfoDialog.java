/*
 * Forms the base for media info dialogs. On creation it inflates the info layout and looks up its
 * views into public fields for subclasses to fill. It hides the divider and the extra section by
 * default and forwards each dismissal to the subclass's onDismissed.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import renterix.me.player.R;

public abstract class InfoDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    /**
     * All view fields are assigned only in onCreate, so they are null until the dialog has been
     * created.
     */
    public LinearLayout extraContainer;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;
    public View divider;
    public LinearLayout ratingContainer;
    public ImageButton closeButton;
    public ImageView posterView;
    public RatingBar ratingBar;
    public Button playButton;
    public TextView nameView;
    public TextView sizeView;
    public TextView durationView;
    public TextView dateView;
    public TextView pathView;
    public TextView resolutionView;
    public TextView scoreView;
    public TextView titleView;
    public Button cancelButton;
    public Button okButton;
    public TextView extraText;
    public Activity activity;

    public InfoDialog(Context context) {
        super(context);
    }

    @Override
    protected abstract void onDismissed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseDialog's onCreate runs first, centering the window and registering the dismiss
        // listener. The no-title request still comes before setContentView, as the window
        // requires.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.videoinfo_dialog);
        // A tap outside the dialog cancels it, which also dismisses it and so reaches onDismissed.
        setCanceledOnTouchOutside(true);
        // This registers the same listener BaseDialog already set, so each dismissal still calls
        // onDismiss once.
        setOnDismissListener(this);

        titleView = (TextView) findViewById(R.id.infoTitleText);
        nameView = (TextView) findViewById(R.id.nameText);
        sizeView = (TextView) findViewById(R.id.sizeText);
        dateView = (TextView) findViewById(R.id.dateText);
        durationView = (TextView) findViewById(R.id.durationText);
        resolutionView = (TextView) findViewById(R.id.resolutionText);
        pathView = (TextView) findViewById(R.id.videoPathText);
        ratingContainer = (LinearLayout) findViewById(R.id.ratingContainer);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        scoreView = (TextView) findViewById(R.id.scoreText);
        posterView = (ImageView) findViewById(R.id.posterImage);
        okButton = (Button) findViewById(R.id.okButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        closeButton = (ImageButton) findViewById(R.id.boxeeCancelBtn);

        playButton = (Button) findViewById(R.id.playButton);

        divider = findViewById(R.id.divider);
        // The divider and the extra section start hidden, so a subclass that uses them has to make
        // them visible.
        divider.setVisibility(View.GONE);

        extraContainer = (LinearLayout) findViewById(R.id.videoInfoExtraLayout);
        extraText = (TextView) findViewById(R.id.videoInfoExtraText);

        leftContainer = (LinearLayout) findViewById(R.id.infoLeft);
        rightContainer = (LinearLayout) findViewById(R.id.infoRight);

        extraContainer.setVisibility(View.GONE);
    }

    /**
     * Same forwarding as in BaseDialog; each dismissal calls onDismissed once.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismissed();
    }
}
