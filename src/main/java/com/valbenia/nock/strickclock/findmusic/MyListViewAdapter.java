/*
 * Binds a list of Mp3Info entries to RecyclerView rows, where the artist field also decides
 * whether a row shows a category header, a song or both. Each row shows title, artist and
 * formatted duration, and marks the song whose path equals currentsongUrl. Tapping, the edit
 * button and long-pressing call back into the hosting MusicListActivity, so the context passed in
 * must be that activity. Deleting removes the file from disk and then asks the activity to rebuild
 * the adapter, rather than removing the item from the list here.
 */
package com.valbenia.nock.strickclock.findmusic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbenia.nock.strickclock.MusicListActivity;
import com.valbenia.nock.strickclock.R;
import com.valbenia.nock.strickclock.view.ActionChoseeView;
import com.valbenia.nock.strickclock.view.QQTipItem;
import com.valbenia.nock.strickclock.view.QQTipView;

import java.io.File;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MyListViewAdapter extends RecyclerView.Adapter<MyListViewAdapter.MyViewHolder> {
    private Context context;
    private List<Mp3Info> mp3Infos;
    private int pos = -1;
    /**
     * Container handed to the long-press popup builder.
     */
    private ViewGroup rootConversation;

    /**
     * Keeps the caller's list reference, so later changes to that list appear after the next
     * notify call.
     */
    public MyListViewAdapter(Context context, List<Mp3Info> mp3Infos,ViewGroup rootConversation) {
        this.context = context;
        this.mp3Infos = mp3Infos;
        this.rootConversation = rootConversation;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_list_item_layout, parent, false);
        // 这个地方将MyViewHolder和View一起传入。
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every visibility is set in each branch because holders are recycled and would otherwise
        // keep the state of a previous row.
        final Mp3Info mp3Info = mp3Infos.get(position);
        holder.music_title.setText(mp3Info.getTitle());
        holder.music_artist.setText(mp3Info.getArtist());
        holder.music_duration.setText(String.valueOf(formatTime(mp3Info.getDuration())));
        // No artist: a plain song row with no header.
        if (TextUtils.isEmpty(mp3Info.getArtist())){
            holder.divide_center.setVisibility(View.GONE);
                holder.cat_title.setVisibility(View.GONE);
                holder.rl_root.setVisibility(View.VISIBLE);
                holder.view_bottom_line.setVisibility(View.VISIBLE);
        } else if ("本地录音".equals(mp3Info.getArtist())){
                // An entry with the artist "本地录音" and an empty title becomes a header-only row:
                // the song part and its line are hidden.
                if (TextUtils.isEmpty(mp3Info.getTitle())) {
                    holder.divide_center.setVisibility(View.VISIBLE);
                    holder.cat_title.setVisibility(View.VISIBLE);
                    holder.cat_title.setText(mp3Info.getArtist());
                    holder.rl_root.setVisibility(View.GONE);
                    holder.view_bottom_line.setVisibility(View.GONE);
                }else {
                    holder.divide_center.setVisibility(View.VISIBLE);
                    holder.cat_title.setVisibility(View.VISIBLE);
                    holder.cat_title.setText(mp3Info.getArtist());
                    holder.rl_root.setVisibility(View.VISIBLE);
                    holder.view_bottom_line.setVisibility(View.VISIBLE);
                }
        }else {
                holder.divide_center.setVisibility(View.VISIBLE);
            holder.cat_title.setVisibility(View.VISIBLE);
                // The leading "0" is dropped for display, so "0默认铃声" shows as "默认铃声".
                if (mp3Info.getArtist().equals("0默认铃声")){
                    holder.cat_title.setText("默认铃声");
                }else {
                    holder.cat_title.setText(mp3Info.getArtist());
                }
                holder.rl_root.setVisibility(View.VISIBLE);
                holder.view_bottom_line.setVisibility(View.VISIBLE);
        }
        // Overrides the bottom line chosen above, so the last row never shows one whatever its
        // kind.
        if (position == mp3Infos.size()-1){
            holder.view_bottom_line.setVisibility(View.GONE);
        }else {
            holder.view_bottom_line.setVisibility(View.VISIBLE);
        }
        // Clearing the listener as well as hiding the button stops a recycled holder from keeping
        // the previous row's action.
        if (TextUtils.isEmpty(mp3Info.getUrl())||mp3Info.getUrl().startsWith("zhaxin")||mp3Info.getUrl().equals(currentsongUrl) || mp3Info.getUrl().equals("random")){
            holder.img_edit.setVisibility(View.GONE);
            holder.img_edit.setOnClickListener(null);
        }else {
            holder.img_edit.setVisibility(View.VISIBLE);
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                     // Edit passes the file path to the activity for renaming; delete removes the
                     // file and then has the activity rebuild the list.
                     new ActionChoseeView(context, new ActionChoseeView.OnActionChoseeBehavoirs() {
                         @Override
                         public void takeEdit() {
                             ((MusicListActivity)context).wantToChangeFileName(mp3Info.getUrl());
                         }

                         @Override
                         public void checkDel() {
                             deleteFile(mp3Info.getUrl());
                             ((MusicListActivity)context).setAdapter();
                         }
                     }).show();
                }
            });
        }
        // Colors are ARGB: green marks the current song, gray every other row.
        if (mp3Info.getUrl().equals(currentsongUrl)){
            holder.img_select.setVisibility(View.VISIBLE);
            holder.music_title.setTextColor(0xff51e500);
        }else {
            holder.img_select.setVisibility(View.GONE);
            holder.music_title.setTextColor(0xff666666);
        }
        holder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header-only rows have no path, so taps on them do nothing.
                if (!TextUtils.isEmpty(mp3Info.getUrl())){
                    ((MusicListActivity)context).onItemSelect(mp3Info.getTitle(),mp3Info.getUrl());
                mp3Infos.get(position).setSelect(true);
                // Rebinds every row so the highlight moves once the activity has updated the
                // current song.
                notifyDataSetChanged();
                }
            }
        });
        holder.rl_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Same exclusions as the edit button except that a path of "random" is allowed
                // here.
                if (!TextUtils.isEmpty(mp3Info.getUrl())&&!mp3Info.getUrl().startsWith("zhaxin")&&!mp3Info.getUrl().equals(currentsongUrl)){
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // The popup is anchored at the row's horizontal center and 40 dp below its top
                    // edge, in screen coordinates.
                    new QQTipView.Builder(context, rootConversation, location[0]+view.getWidth()/2, location[1]+DensityUtil.dip2px(40)).addItem(new QQTipItem("删除"))
                    .addItem(new QQTipItem("重命名"))
                    .setOnItemClickListener(new QQTipView.OnItemClickListener() {
                        @Override
                        public void onItemClick(String string, int position) {
                            // Indexes follow the order items were added: 0 is delete, 1 is rename.
                            if (position == 0){
                                    deleteFile(mp3Info.getUrl());
                                    ((MusicListActivity)context).setAdapter();
                            }else if (position == 1){
                                    ((MusicListActivity)context).wantToChangeFileName(mp3Info.getUrl());
                            }
                        }
                        @Override
                        public void dismiss() {
                        }
                    }).create();
                }
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }
    /**
     * Returns true only when the path names an existing regular file that was removed; directories
     * and missing paths are left alone and return false, and each outcome is printed to standard
     * output.
     */
    public static boolean deleteFile(String fileName) {
        boolean flag = false;
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                flag = true;
                System.out.println("删除单个文件" + fileName + "成功！");
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
        }
        return flag;
    }
    /**
     * Compared with each row's path to mark the current song and hide its edit actions; setting it
     * does not refresh any row, so a notify call is needed afterwards.
     */
    String  currentsongUrl;

    public String getCurrentsongUrl() {
        return currentsongUrl;
    }

    public void setCurrentsongUrl(String currentsongUrl) {
        this.currentsongUrl = currentsongUrl;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so they are not stable when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return mp3Infos.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView music_title;
        public TextView music_artist;
        public TextView music_duration;
        public TextView cat_title;
        public View img_select;
        public View rl_root;
        public View img_edit;
        public View divide_center;
        public View view_bottom_line;
        public RelativeLayout rl_root_view;

        /**
         * Looks up each child view once per inflated row so binding does not search the layout
         * again.
         */
        public MyViewHolder(View view) {
            super(view);
            music_title = view.findViewById(R.id.music_title);
            music_artist = view.findViewById(R.id.music_artist);
            music_duration = view.findViewById(R.id.music_duration);
            cat_title = view.findViewById(R.id.cat_title);
            rl_root = view.findViewById(R.id.rl_root);
            img_select = view.findViewById(R.id.img_select);
            img_edit = view.findViewById(R.id.img_edit);
            divide_center = view.findViewById(R.id.divide_center);
            view_bottom_line = view.findViewById(R.id.view_bottom_line);
            rl_root_view = view.findViewById(R.id.rl_root_view);
        }
    }

    /**
     * Builds "mm:ss" from milliseconds: minutes are padded to two digits, and the leftover
     * milliseconds are left-padded to five digits so the first two are whole seconds. For 65000
     * ms, minutes "1" becomes "01", the remainder 5000 becomes "05000", and the result is "01:05";
     * for 0 ms the remainder "0" becomes "00000", giving "00:00".
     */
    public static String formatTime(Long time) {
        String min = time / (1000 * 60) + "";
        String sec = time % (1000 * 60) + "";
        if (min.length() < 2) {
            min = "0" + time / (1000 * 60) + "";
        }
        // 毫秒数补足五位，前两位即为秒
        switch (sec.length()) {
            case 4:
                sec = "0" + time % (1000 * 60) + "";
                break;
            case 3:
                sec = "00" + time % (1000 * 60) + "";
                break;
            case 2:
                sec = "000" + time % (1000 * 60) + "";
                break;
            case 1:
                sec = "0000" + time % (1000 * 60) + "";
                break;
            default:
                break;
        }
        // Taking the first two digits drops the milliseconds rather than rounding them.
        return min + ":" + sec.trim().substring(0, 2);
    }
}
