/*
 * Cancelable list dialog of strings. onCreate builds an adapter over the same items list and wires
 * tap and long-press handlers. These report the chosen position and string to the
 * ItemSelectListener and then dismiss. The handlers read selectListener at click time, so it may
 * be set before or after show. The items list is held as the same reference by the dialog and its
 * adapter, and both handlers read the dialog's field, so reported positions index that one list.
 */
package com.youdao.sw.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.news.R;

import java.util.List;

public class OperateListDialog extends Dialog {

    /**
     * Fixed layout, which must contain a ListView with id operateList.
     */
    int layoutRes = R.layout.sw_list_dialog;
    Context context;
    Activity activity;
    List<String> items;
    private ListView listView;

    ItemSelectListener selectListener;

    public OperateListDialog(Context context, List<String> items) {
        super(context, R.style.customSwListDailogStyle);
        this.context = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity)context;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // Touching outside cancels the dialog without calling the select listener.
        setCanceledOnTouchOutside(true);
        OperateListAdapter adapter = new OperateListAdapter(getContext(), items);
        listView = (ListView)this.findViewById(R.id.operateList);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemLongClickListener(new OperateItemLongClickListener(this));
        listView.setOnItemClickListener(new OperateItemClickListener(this));
    }

    class OperateListAdapter extends BaseAdapter {
        private List<String> items;
        private Context context;
        private LayoutInflater inflater = null;

        @Override
        public Object getItem(int location) {
            return getItemText(location);
        }

        public OperateListAdapter(Context context, List<String> items) {
            super();
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public String getItemText(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int location) {
            // Row ids are just positions, matching the index the click handlers use.
            return location;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int positon) {
            return 1;
        }

        /**
         * Inflates sw_list_row without attaching it: the parent supplies layout params, but the
         * ListView adds the row itself.
         */
        public View createRowView(int position, ViewGroup root) {
            return LayoutInflater.from(context).inflate(
                    R.layout.sw_list_row, root, false);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View actionView = convertView;

            String itemText = getItemText(position);

            // Only a new row gets a ViewHolder, because a recycled convertView already carries the
            // holder set as its tag here.
            if (convertView == null) {
                actionView = createRowView(position, parent);
                ViewHolder vHolder = new ViewHolder();
                if (actionView != null) {
                    vHolder.titleView = (TextView) actionView
                            .findViewById(R.id.title);
                    vHolder.separatorView = actionView
                            .findViewById(R.id.seperator);
                    actionView.setTag(vHolder);
                }
            }

            if (actionView != null) {
                ViewHolder holder = (ViewHolder) actionView.getTag();
                if (holder.titleView != null) {
                    holder.titleView.setText(itemText);
                }
                if (holder.separatorView != null) {
                    // The separator is hidden only on the first row, so with items A, B, C a line
                    // shows on B and on C.
                    if (position == 0) {
                        holder.separatorView.setVisibility(View.GONE);
                    } else {
                        holder.separatorView.setVisibility(View.VISIBLE);
                    }
                }
            }
            return actionView;
        }

        /**
         * Caches the looked-up child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView titleView;
            View separatorView;
        }
    }

    public interface ItemSelectListener {
        /**
         * Receives the row index and that row's string from items.
         */
        void onItemSelected(int i, String item);
    }

    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
