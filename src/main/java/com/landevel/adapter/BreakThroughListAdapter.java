/*
 * Shows exam boards as an expandable list built on MyExpandableRecyclerAdapter. The constructor
 * turns the bean list into PeopleListItem entries, each tagged with a view type. Parent boards
 * become headers of type 1000, and other boards become TYPE_PERSON_ROUND or TYPE_PERSON rows.
 * onCreateViewHolder picks a layout per type, and each holder's bind reads its bean from
 * visibleItems at the given position. Taps on either kind of child row go to the
 * MyExpandItemListener together with that visible list.
 */
package com.landevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.bean.ExamBoardsBean;
import com.landevel.listener.MyExpandItemListener;
import com.landevel.view.MyExpandableRecyclerAdapter;
import com.landevel.youqu.R;

import java.util.ArrayList;
import java.util.List;

public class BreakThroughListAdapter extends MyExpandableRecyclerAdapter<BreakThroughListAdapter.PeopleListItem> {
    /**
     * View types for child rows: TYPE_PERSON_ROUND rows use the second subitem layout, and
     * TYPE_PERSON rows use the first.
     */
    public static final int TYPE_PERSON = 1001;
    public static final int TYPE_PERSON_ROUND = 1002;

    /**
     * Source beans; the row list is built from them only in the constructor.
     */
    private List<ExamBoardsBean> data;
    private MyExpandItemListener myExpandItemListener;

    public BreakThroughListAdapter(Context context, List<ExamBoardsBean> data, MyExpandItemListener myExpandItemListener) {
        super(context);
        this.data = data;
        this.myExpandItemListener = myExpandItemListener;
        // setItems runs only after data is stored, because getSampleItems reads data.
        setItems(getSampleItems());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyExpandableRecyclerAdapter.ViewHolder holder;

        // 1000 is the header item type
        if (viewType == 1000) {
            // Header rows hand their arrow image to the base header holder along with the view.
            holder = new HeaderViewHolder(inflate(R.layout.break_through_parentitem, parent));
        } else if (viewType == TYPE_PERSON_ROUND) {
            View view = inflate(R.layout.break_through_subitem2, parent);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // visibleItems is read when the tap happens, so the listener gets the list as
                    // it stands then, e.g. after a group has been expanded.
                    myExpandItemListener.onItemClick(v, visibleItems);
                }
            });
            holder = new PersonViewHolder(view);

        } else {
            View view = inflate(R.layout.break_through_subitem, parent);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myExpandItemListener.onItemClick(v, visibleItems);
                }
            });
            holder = new PersonViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dispatch uses the same type values as onCreateViewHolder, so each cast below matches the
        // holder created for that type.
        switch (getItemViewType(position)) {
            case 1000:
                ((HeaderViewHolder) holder).bind(position);
                break;
            // Both child types share PersonViewHolder, so one branch binds them.
            default:
                ((PersonViewHolder) holder).bind(position);
                break;
        }
    }


    private List<PeopleListItem> getSampleItems() {
        List<PeopleListItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // The order is kept one to one, so item i of the result is bean i. For example, beans
            // [parent, child, round child] give types [1000, TYPE_PERSON, TYPE_PERSON_ROUND].
            if (data.get(i).getParent()) {
                items.add(new PeopleListItem(1000, data.get(i)));
            } else {
                // getRound is consulted only for non-parent beans; a parent bean becomes a header
                // whatever its round value.
                if (data.get(i).getRound()) {
                    items.add(new PeopleListItem(TYPE_PERSON_ROUND, data.get(i)));
                } else {
                    items.add(new PeopleListItem(TYPE_PERSON, data.get(i)));
                }
            }
        }

        return items;
    }

    /**
     * Pairs a view type with its bean; the type goes to the base ListItem.
     */
    public static class PeopleListItem extends ListItem {
        public ExamBoardsBean boardsBean;

        public PeopleListItem(int TYPE, ExamBoardsBean examBoardsBean) {
            super(TYPE);
            this.boardsBean = examBoardsBean;
        }
    }


    public class HeaderViewHolder extends MyExpandableRecyclerAdapter.HeaderViewHolder {
        TextView name;

        public HeaderViewHolder(View view) {
            super(view, (ImageView) view.findViewById(R.id.item_arrow));
            name = (TextView) view.findViewById(R.id.item_header_name);
        }

        @Override
        public void bind(int position) {
            // The base bind runs first; then the header shows the board name of the visible item
            // at this position.
            super.bind(position);
            name.setText(visibleItems.get(position).boardsBean.getBoardName());
        }
    }

    /**
     * Holds a child row's name, five star images and count text, each found by id once in the
     * constructor.
     */
    public class PersonViewHolder extends MyExpandableRecyclerAdapter.ViewHolder {
        TextView itemName;
        ImageView star0;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        TextView count;

        public PersonViewHolder(View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.item_name);
            star0 = (ImageView) view.findViewById(R.id.star0);
            star1 = (ImageView) view.findViewById(R.id.star1);
            star2 = (ImageView) view.findViewById(R.id.star2);
            star3 = (ImageView) view.findViewById(R.id.star3);
            star4 = (ImageView) view.findViewById(R.id.star4);
            count = (TextView) view.findViewById(R.id.count);
        }

        public void bind(int position) {
            ExamBoardsBean boardsBean = visibleItems.get(position).boardsBean;
            itemName.setText(boardsBean.getBoardName());
            // The break count is shown with a fixed suffix, e.g. 3 becomes "3次".
            count.setText(boardsBean.getBreakCount() + "次");
            int level = boardsBean.getDifficultyLevel();
            // Level n from 0 to 5 gives the first n stars the ic_hard_star icon and the rest
            // ic_hard_star2. For example, 3 sets star0 to star2 and leaves star3 and star4 as
            // ic_hard_star2. Any other level changes no icon, so a reused row keeps the stars from
            // its earlier binding.
            switch (level) {
                case 0:
                    star0.setImageResource(R.mipmap.ic_hard_star2);
                    star1.setImageResource(R.mipmap.ic_hard_star2);
                    star2.setImageResource(R.mipmap.ic_hard_star2);
                    star3.setImageResource(R.mipmap.ic_hard_star2);
                    star4.setImageResource(R.mipmap.ic_hard_star2);
                    break;
                case 1:
                    star0.setImageResource(R.mipmap.ic_hard_star);
                    star1.setImageResource(R.mipmap.ic_hard_star2);
                    star2.setImageResource(R.mipmap.ic_hard_star2);
                    star3.setImageResource(R.mipmap.ic_hard_star2);
                    star4.setImageResource(R.mipmap.ic_hard_star2);
                    break;
                case 2:
                    star0.setImageResource(R.mipmap.ic_hard_star);
                    star1.setImageResource(R.mipmap.ic_hard_star);
                    star2.setImageResource(R.mipmap.ic_hard_star2);
                    star3.setImageResource(R.mipmap.ic_hard_star2);
                    star4.setImageResource(R.mipmap.ic_hard_star2);
                    break;
                case 3:
                    star0.setImageResource(R.mipmap.ic_hard_star);
                    star1.setImageResource(R.mipmap.ic_hard_star);
                    star2.setImageResource(R.mipmap.ic_hard_star);
                    star3.setImageResource(R.mipmap.ic_hard_star2);
                    star4.setImageResource(R.mipmap.ic_hard_star2);
                    break;
                case 4:
                    star0.setImageResource(R.mipmap.ic_hard_star);
                    star1.setImageResource(R.mipmap.ic_hard_star);
                    star2.setImageResource(R.mipmap.ic_hard_star);
                    star3.setImageResource(R.mipmap.ic_hard_star);
                    star4.setImageResource(R.mipmap.ic_hard_star2);
                    break;
                case 5:
                    star0.setImageResource(R.mipmap.ic_hard_star);
                    star1.setImageResource(R.mipmap.ic_hard_star);
                    star2.setImageResource(R.mipmap.ic_hard_star);
                    star3.setImageResource(R.mipmap.ic_hard_star);
                    star4.setImageResource(R.mipmap.ic_hard_star);
                    break;
            }
        }
    }
}
