/*
 * Grid adapter that shows PhotoItem entries, each cell with a text label and an image. Glide loads
 * the image from the item's local file path. Views are recycled through a ViewHolder kept in the
 * view tag, and every cell's height is set to one third of the screen height.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tools.remove.unwanted.photos.techno.world.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends ArrayAdapter {

	private int layoutResource;
	private Context context;
	/**
	 * The same list object given to the ArrayAdapter superclass, so changes made through
	 * ArrayAdapter methods are seen by getView.
	 */
	private ArrayList items = new ArrayList();

	public PhotoGridAdapter(Context context, int layoutResource, ArrayList input) {
		super(context, layoutResource, input);
		this.layoutResource = layoutResource;
		this.context = context;
		this.items=input;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder=null;

		if(null == view)
		{
			// The context must be an Activity, because the inflater is taken from it by cast.
			LayoutInflater inflater= ((Activity)context).getLayoutInflater();
			view=inflater.inflate(layoutResource, parent,false);

			holder=new ViewHolder();
			holder.text=(TextView)view.findViewById(R.id.text);
			holder.image=(ImageView)view.findViewById(R.id.mywork_grid_image);
			holder.layout=(RelativeLayout)view.findViewById(R.id.layout_grid_item);
			view.setTag(holder);

		}
		else
		{
			holder=(ViewHolder)view.getTag();
		}

		// Every element of the list must be a PhotoItem, or this cast throws.
		PhotoItem item = (PhotoItem)items.get(position);
		holder.text.setText(item.getLabel());
		try {
			String path="file://"+item.getPath();

			Glide.with(context).load(path).into(holder.image);

			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, context.getResources().getDisplayMetrics().heightPixels/3));
		}
		catch(Exception e)
		{
			// The same height is applied when loading throws, so a failed cell still gets the
			// one-third-screen size.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, context.getResources().getDisplayMetrics().heightPixels/3));
		}

		return view;
	}

}
