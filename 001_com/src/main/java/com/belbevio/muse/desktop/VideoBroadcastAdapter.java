/*
 * Lists video broadcasts, each row with a numbered name and a start/stop label, and reports a tap
 * on the label to a listener. updateItems replaces the list with a JSON deep copy, but only when
 * it differs from the current one by id, url, name or playing flag. setPlayingId and clearPlaying
 * change the playing flags in place. Each of these three ends in a full notifyDataSetChanged.
 * bindItem stores the broadcast on the holder, so the click callback sends the item bound at that
 * moment.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class VideoBroadcastAdapter extends RecyclerView.Adapter {

  private VideoBroadcastDialog.OnBroadcastSelectedListener listener;
  /**
   * updateItems replaces this list wholesale, while setPlayingId and clearPlaying change flags on
   * its elements.
   */
  private       List<VideoBroadcast>  items = new ArrayList<>();
  private       Gson                    gson  = new Gson();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
      }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createItemViewHolder, so this cast holds for all rows.
        bindItem((ViewHolder)viewHolder,position);
      }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
      }

  private void onItemClicked(ViewHolder holder) {
    if (listener != null) {
      listener.onSelected(holder.broadcast);
    }
  }
  /**
   * A null current list always counts as different. Lists of equal size compare pairwise in order
   * by id, url, name and playing flag, so a reordering alone makes them differ.
   */
  private boolean isSameList(List<VideoBroadcast> srcList,List<VideoBroadcast> cmpList){
    if(srcList==null) return false;
    if (srcList.size()!=cmpList.size()) return false;
    for(int idx=0;idx<srcList.size();++idx){
      VideoBroadcast srcItem =srcList.get(idx);
      VideoBroadcast cmpItem =cmpList.get(idx);
      if(!srcItem.getId().equals(cmpItem.getId())){
        return false;
      }
      if(!srcItem.getUrl().equals(cmpItem.getUrl())){
        return false;
      }
      if(!srcItem.getName().equals(cmpItem.getName())){
        return false;
      }
      if(srcItem.isPlaying()!=cmpItem.isPlaying()){
        return false;
      }
    }
    return true;
  }

  public void setOnSelectedListener(VideoBroadcastDialog.OnBroadcastSelectedListener listener) {
    this.listener = listener;
  }
  /**
   * 绑定item
   * @param holder 视图Holder
   * @param position 序号
   */
  public void bindItem(ViewHolder holder, int position) {
    // The holder keeps the item rather than its position, so a tap reports whatever this bind set.
    holder.broadcast = items.get(position);
    // Position 0 with the name "News" gives "1.News".
    String title = (position + 1) + "." + holder.broadcast.getName();
    holder.nameText.setText(title);
    holder.statusText.setText(holder.broadcast.isPlaying() ? R.string.video_broadcast_stop : R.string.video_broadcast_start);
    // The click action is set again on every bind, and the lambda reads holder.broadcast only when
    // it fires.
    ViewAnimations.bounceClick(holder.statusText, () -> VideoBroadcastAdapter.this.onItemClicked(holder));
  }

  public void setPlayingId(String id){
    // An empty id or a null list leaves every flag unchanged. Otherwise each item whose id equals
    // id becomes playing and all others stop, so more than one item can play only if ids repeat.
    if(TextUtils.isEmpty(id)|| items==null) return;
    for (int idx=0;idx<items.size();++idx) {
      VideoBroadcast item = items.get(idx);
      if (id.equals(item.getId())) {
        item.setPlaying(true);
      }else {
        item.setPlaying(false);
      }
      items.set(idx, item);
    }
    this.notifyDataSetChanged();
  }

  public void updateItems(List<VideoBroadcast> videoBroadcasts) {
    // An unchanged list skips both the copy and the redraw.
    if (isSameList(items,videoBroadcasts)) return;
    // 通过 JSON 序列化深拷贝列表
    String json = gson.toJson(videoBroadcasts);
    items = gson.fromJson(json, new TypeToken<List<VideoBroadcast>>() {}.getType());
    this.notifyDataSetChanged();
  }

  public void clearPlaying() {
    if(items==null) return;
    for (int idx=0;idx<items.size();++idx) {
      VideoBroadcast item = items.get(idx);
      item.setPlaying(false);
      items.set(idx, item);
    }
    this.notifyDataSetChanged();
  }

  /**
   * 创建视图Holder
   * @param parent   父View组
   * @param viewType 视图类型
   * @return 默认的视图Holder
   */
  public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_broadcast_list_item, parent, false);
    return new ViewHolder(itemView);
  }

  /**
   * An inner (non-static) class, so each holder keeps a reference to its adapter.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    private TextView   nameText;
    private TextView   statusText;

    private VideoBroadcast broadcast;

    ViewHolder(View itemView) {
      super(itemView);
      nameText = itemView.findViewById(R.id.text_name);
      statusText = itemView.findViewById(R.id.text_status);
    }
  }
}
