/*
 * Shows saved clock entries in a RecyclerView, where each row is a swipe-to-reveal
 * SlidingButtonView with a delete button. Flipping a row's switch cancels or reschedules every
 * system alarm id of that entry through AlarmScheduler; in both cases the adapter then writes its
 * whole list as JSON to clock_list.text through ClockListStorage. A delete cancels the entry's
 * alarms, removes the entry, saves the list, animates the removal and rebinds every row 800 ms
 * later. The adapter registers itself as each row's sliding listener and keeps the single open
 * menu in mMenu, so a touch on another row closes that menu. The context must implement
 * ItemActionListener; when the last entry is deleted it must also be a MainActivityList.
 */
package com.valbenia.nock.strickclock;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.valbenia.nock.strickclock.wallpaper.AlarmScheduler;
import com.valbenia.nock.strickclock.wallpaper.ClockListStorage;
import com.valbenia.nock.strickclock.bean.ClockList;
import com.valbenia.nock.strickclock.bean.ClockListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的适配器
 */
public class ClockListAdapter extends RecyclerView.Adapter<ClockListAdapter.MyViewHolder>
        implements SlidingButtonView.SlidingListener {
    private Context mContext;
    /**
     * A separate list that holds the same bean objects as the caller's list, so setOpen changes
     * are shared with the caller, but removals here are not.
     */
    private List<ClockListBean> mDatas = new ArrayList<>();
    /**
     * The row whose delete menu is currently swiped open, or null when none is open.
     */
    private SlidingButtonView mMenu = null;
    private ItemActionListener mIDeleteBtnClickListener;

    public ClockListAdapter(Context context, List<ClockListBean> mDatas) {
        mContext = context;
        // Construction fails with a ClassCastException if the context does not implement
        // ItemActionListener.
        mIDeleteBtnClickListener = (ItemActionListener) context;
        this.mDatas.addAll(mDatas);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) { //填数据
        // Listeners read the row's current adapter position, which stays right after a removal
        // until the delayed full refresh in removeData rebinds the rows.
        final ClockListBean bean = mDatas.get(position);
        holder.tvTime.setText(bean.getNockTime());
        holder.tvClockName.setText(bean.getNockTitle());
        holder.tvWeekText.setText(bean.getNockWeek());
        // A recycled row still has the listener of the entry it showed before.
        holder.switchButton.setOnCheckedChangeListener(null);
        // The listener was removed just before, so restoring the saved on/off state does not
        // cancel or reschedule any alarms.
        holder.switchButton.setCheckedImmediately(bean.isOpen());
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is set on the bean before closeCLocks or reOpenCLocks, which set it
                // again and then save the list.
                mDatas.get(holder.getAdapterPosition()).setOpen(isChecked);
                if (isChecked == false) {
                    closeCLocks(holder.getAdapterPosition());
                } else {
                    reOpenCLocks(holder.getAdapterPosition());
                }
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeData(holder.getAdapterPosition());
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, AddClockActivity.class);
                // The clicked entry's id travels under the extra key theClockId.
                intent.putExtra("theClockId", bean.getNockId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cst_swipe, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        ((SlidingButtonView) view).setSlidingListener(this);
        return holder;
    }

    /**
     * 关闭闹钟
     *
     * @param position
     */
    public void closeCLocks(int position) {
        // Each stored id string is parsed as an int and used to cancel the matching alarm, so an
        // id that is not numeric throws NumberFormatException.
        for (int i = 0; i < mDatas.get(position).getClockIds().size(); i++) {
            AlarmScheduler.cancel(mContext, "com.loonggg.alarm.clock", Integer.parseInt(mDatas.get(position).getClockIds().get(i)));
        }
        mDatas.get(position).setOpen(false);
        // Every change rewrites the whole list, not only the entry that changed.
        ClockList db = new ClockList();
        db.setClockListBeans(mDatas);
        ClockListStorage.write(mContext, "clock_list.text", new Gson().toJson(db));
    }

    /**
     * 再次开启闹钟
     */
    public void reOpenCLocks(int position) {
        ClockListBean bean = mDatas.get(position);
        for (int i = 0; i < mDatas.get(position).getClockIds().size(); i++) {
            // nockTime is split at ':' into hour and minute; for example "07:30" schedules each of
            // the entry's ids at hour 7, minute 30, with the same cycle flag, title, ring or shake
            // choice, music and nock id.
            AlarmScheduler.setAlarm(mContext, mDatas.get(position).getCycleFlag(), Integer.parseInt(bean.getNockTime().split(":")[0]), Integer.parseInt(bean.getNockTime().split(":")[1]), Integer.parseInt(mDatas.get(position).getClockIds().get(i)), 0, bean.getNockTitle(), bean.getIsShakeOrRing(), bean.getNockmusicUrl(),bean.getNockId());
        }
        mDatas.get(position).setOpen(true);
        ClockList db = new ClockList();
        db.setClockListBeans(mDatas);
        ClockListStorage.write(mContext, "clock_list.text", new Gson().toJson(db));
    }

    public void removeData(int position) {
        // The alarms are cancelled while the entry is still in the list, because its ids are read
        // from it.
        for (int i = 0; i < mDatas.get(position).getClockIds().size(); i++) {
            AlarmScheduler.cancel(mContext, "com.loonggg.alarm.clock", Integer.parseInt(mDatas.get(position).getClockIds().get(i)));
        }
        mDatas.remove(position);
        // When the list is empty, an empty string is saved instead of JSON, and the context, cast
        // to MainActivityList, reloads its data.
        if (mDatas.size() == 0) {
            try {
                ClockListStorage.write(mContext, "clock_list.text", "");
            } catch (Exception e) {

            }
            ((MainActivityList) mContext).initData();
        } else {
            try {
                ClockList db = new ClockList();
                db.setClockListBeans(mDatas);
                ClockListStorage.write(mContext, "clock_list.text", new Gson().toJson(db));
            } catch (Exception e) {

            }
        }
        // This animates only the removed row; the rows after it keep their old bindings until the
        // delayed full refresh.
        notifyItemRemoved(position);
        /**
         * 延迟刷新全部条目
         */
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        };
        // The 800 ms delay lets the removal animation play before every row is rebound.
        handler.postDelayed(r, 800);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // The row that reports it has opened becomes the one tracked open menu.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch in any row closes the menu that is already open, unless the touch is in that
        // same row.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    public void closeMenu() {
        // mMenu must not be null here; onDownOrMove checks menuIsOpen first, and any other caller
        // has to do the same.
        mMenu.close();
        mMenu = null;
    }

    /**
     * The result is a boxed Boolean, and it is never null.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        } else {
            Log.i("asd", "mMenu为null");
            return false;
        }

    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_clock_name)
        TextView tvClockName;
        @BindView(R.id.tv_week_text)
        TextView tvWeekText;
        @BindView(R.id.switchButton)
        SwitchButton switchButton;
        @BindView(R.id.btnDelete)
        Button btnDelete;
        @BindView(R.id.content)
        RelativeLayout content;
        @BindView(R.id.rl_delete)
        View rlDelete;
        @BindView(R.id.swip_lay)
        View swip_lay;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife fills the annotated fields below from the row view through the holder's
            // binding class.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The adapter requires its context to implement this interface.
     */
    public interface ItemActionListener {
        void onDeleteBtnCilck(View view, int position);//回调删除函数

        void onItemClick(View view, int position);
    }
}
