/*
 * Lists files and folders for a picker whose behaviour depends on the mode string. In "video" and
 * "subtitle" mode only files show a checkbox; in "album" mode only folders do. A checkbox is
 * ticked when the file's absolute path is in selectedPaths, a list the caller supplies and can
 * replace through setSelectedPaths. Any other mode sets only the name.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import renterix.me.player.R;

public final class FileBrowserAdapter2 extends BaseListAdapter<File> {

	/**
	 * Holds absolute paths matched against File.getAbsolutePath. It must be non-null, because
	 * getView calls contains on it for every checkable row.
	 */
	public List<String> selectedPaths;
	SelectionListener listener;
	private String mode;

	public FileBrowserAdapter2(Context context,List<String> selectedPaths,String mode) {
		super(context);
		this.selectedPaths = selectedPaths;
		this.mode = mode;
	}

	public void setSelectedPaths(List<String> paths)
	{
		this.selectedPaths = paths;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder2 holder = null;
		View v = convertView;
		if (v == null) {

			v = inflater.inflate(R.layout.item_file_individual, null);
			holder = new FileViewHolder2(this);
			holder.nameText = (TextView)v.findViewById(R.id.file_name);
			holder.iconView=(ImageView)v.findViewById(R.id.file_icon);
			holder.checkBox = (CheckBox)v.findViewById(R.id.check_box);
			v.setTag(holder);
		} else {

			holder = (FileViewHolder2)v.getTag();
		}
		
		File file = items.get(position);
		holder.nameText.setText(file.getName());
		// Modes are compared from the literal, so a null mode matches no branch and a recycled row
		// keeps its previous icon and checkbox.
		if("video".equals(mode))
		{
			if(file.isDirectory())
			{
				holder.iconView.setImageResource(R.drawable.folder_icon);
				holder.checkBox.setVisibility(View.GONE);
			}
			else
			{
				holder.iconView.setImageResource(R.drawable.file_icon);
				holder.checkBox.setVisibility(View.VISIBLE);
				if(selectedPaths.contains(file.getAbsolutePath()))
					holder.checkBox.setChecked(true);
				else
					holder.checkBox.setChecked(false);
			}
		}
		else if("album".equals(mode))
		{
			// Only album mode makes the checkbox clickable and focusable and gives it a
			// FileCheckListener for this position, even for files whose box is hidden.
			holder.checkBox.setClickable(true);
			holder.checkBox.setFocusable(true);
			holder.checkBox.setFocusableInTouchMode(true);
			if(file.isDirectory())
			{
				holder.iconView.setImageResource(R.drawable.folder_icon);
				holder.checkBox.setVisibility(View.VISIBLE);
				if(selectedPaths.contains(file.getAbsolutePath()))
					holder.checkBox.setChecked(true);
				else
					holder.checkBox.setChecked(false);
			}
			else
			{
				holder.iconView.setImageResource(R.drawable.file_album_icon);
				holder.checkBox.setVisibility(View.GONE);
			}
			holder.checkBox.setOnClickListener(new FileCheckListener(this,holder,position));
		}
		else if("subtitle".equals(mode))
		{
			if(file.isDirectory())
			{
				holder.iconView.setImageResource(R.drawable.folder_icon);
				holder.checkBox.setVisibility(View.GONE);
			}
			else
			{
				holder.iconView.setImageResource(R.drawable.file_subtitle_icon);
				holder.checkBox.setVisibility(View.VISIBLE);
				if(selectedPaths.contains(file.getAbsolutePath()))
					holder.checkBox.setChecked(true);
				else
					holder.checkBox.setChecked(false);
			}
		}
		return v;
	}

	
}
