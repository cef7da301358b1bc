/*
 * Adapts a list of feed items to a ListView, showing each item's title in Android's one-line list
 * row; the caller's list is kept by reference, so count and rows follow whatever the list holds
 * when the ListView asks.
 */
package rssreader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists feed items, one row showing each ItemBean's title.
 */
public class ListViewCustomAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<Object> itemList;

    public ListViewCustomAdapter(Activity context, ArrayList<Object> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView inflates a new row, with
        // attachToRoot false because the ListView adds the row itself.
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        // Every element must be an ItemBean; any other object makes this cast throw.
        title.setText(((ItemBean) getItem(position)).getTitle());
        return convertView;
    }
}
