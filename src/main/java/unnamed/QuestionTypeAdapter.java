/*
 * Shows question types as a single-choice list. Each row's title gets a pressed or normal
 * background, depending on whether its position equals selectedPosition. TalkBack reports each row
 * as a checkable item in the same state. A tap or setSelectedPosition stores the new position and
 * redraws every row, so only one row looks selected.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.phoneservice.feedback.R;

import java.util.List;

/**
 * 问题类型Adapter
 **/
public class QuestionTypeAdapter extends RecyclerView.Adapter<QuestionTypeAdapter.ItemViewHolder> {
    private List<QuestionType> items;

    private LayoutInflater inflater;

    /**
     * -1 means no row is selected, since positions start at 0.
     */
    private int selectedPosition = -1;

    private ItemClickListener listener;

    public QuestionTypeAdapter(List<QuestionType> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // items must not be null, because its size is the row count.
        return items.size();
    }

    /**
     * 获取AccessibilityDelegate
     *
     * @param isSelected 是否选中
     * @return AccessibilityDelegate
     */
    private View.AccessibilityDelegate createAccessibilityDelegate(boolean isSelected) {
        // A new delegate is made on each bind so it carries that row's state. isSelected is fixed
        // at creation, and the next full redraw replaces the delegate.
        return new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // 设置节点可选中的状态
                info.setCheckable(true);
                // 如果节点处于选中状态则将其设置为选中
                info.setChecked(isSelected);
            }
        };
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.feedback_sdk_question_item_type, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    /**
     * setSelectedPosition
     *
     * @param selectedPosition selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged rebinds every row, which clears the old highlight as well as
        // drawing the new one.
        notifyDataSetChanged();
    }

    /**
     * setOnItemClickListener
     *
     * @param listener listener
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        holder.titleView.setBackgroundResource(position == selectedPosition
                ? R.drawable.feedback_common_toggle_4_corner_press_bg : R.drawable.feedback_common_toggle_4_corner_normal_bg);
        // TalkBack兼容
        holder.titleView.setAccessibilityDelegate(createAccessibilityDelegate(position == selectedPosition));
        holder.titleView.setText(items.get(position).title);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // listener must be set before the first tap, because it is called without a null
                // check.
                listener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 点击监听接口
     *
     */
    public interface ItemClickListener {
        /**
         * onItemClick
         *
         * @param position item position
         */
        void onItemClick(int position);
    }

    /**
     * ViewHolder
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        ItemViewHolder(View itemView) {
            super(itemView);
            // titleView is the only view the adapter binds, and it also receives the clicks.
            titleView = itemView.findViewById(R.id.txt_question_type_item);
        }
    }
}
