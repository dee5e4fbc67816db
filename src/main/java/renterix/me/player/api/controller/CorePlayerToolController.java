/*
 * A tool strip with two clickable image buttons that share one ToolClickListener, and a third,
 * sizeButton, that is only looked up. The only constructor is the XML one, which makes the view
 * its own content root, so setAnchorView binds the buttons from this view. setMediaTool stores the
 * listener in a package-visible field where the click listener can reach it.
 */
package renterix.me.player.api.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import renterix.me.player.R;

public class CorePlayerToolController extends FrameLayout {

	private ImageView rotateButton;
	private ImageView fullscreenButton;
	private ImageView sizeButton;
	EpisodeListener mediaToolListener;

	private Context context;
	
	private PopupWindow popupWindow;
	private View anchorView;
	private View contentView;
	private boolean inflated = false;
	

	private OnClickListener clickListener = new ToolClickListener(this);


	public CorePlayerToolController(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = this;
		inflated = true;
		this.context = context;
	}

	/**
	 * Each call rebinds and reattaches the shared listener; rotateButton requests focus last, so
	 * it holds focus when present.
	 */
	public void setAnchorView(View view) {
		anchorView = view;
		if(!inflated){
			removeAllViews();
			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflate.inflate(R.layout.controller_tool, null);
			popupWindow.setContentView(contentView);
			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}
		View rootView = contentView;

		fullscreenButton = (ImageView) rootView.findViewById(R.id.btn_next_epi);
		if (fullscreenButton != null) {
			fullscreenButton.requestFocus();
			fullscreenButton.setOnClickListener(clickListener);
		}
		sizeButton = (ImageView) rootView.findViewById(R.id.controller_size);
		rotateButton = (ImageView) rootView.findViewById(R.id.btn_select_epi);
		if (rotateButton != null) {
			rotateButton.requestFocus();
			rotateButton.setOnClickListener(clickListener);
		}
	}

	public void setMediaTool(EpisodeListener listener) {
		this.mediaToolListener = listener;
	}

}
