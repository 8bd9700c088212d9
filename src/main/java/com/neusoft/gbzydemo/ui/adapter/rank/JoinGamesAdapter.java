/*
 * Lists games as checkable rows and collects the race keys the user keeps selected. When an item
 * contains a comma it is split, and its first part is the key. Such items start selected on their
 * first bind, while items without a comma start unselected. The full-name line is built from the
 * row position, and position 10 uses fixed text for both lines.
 */
package com.neusoft.gbzydemo.ui.adapter.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class JoinGamesAdapter extends CommonAdapter<String> {
    /**
     * Selected keys, kept in sorted string order and returned live by getRaceSet.
     */
    private Set<String> raceSet = new TreeSet<>();
    /**
     * Keys that have already been bound once, so the automatic preselect runs only once per key
     * and a user's deselection survives scrolling.
     */
    private Set<String> preselectedSet = new TreeSet<>();
    public JoinGamesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_join_games, null);
            holder.gameName = (TextView) convertView.findViewById(R.id.game_name);
            holder.gameFullName = (TextView) convertView.findViewById(R.id.game_full_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // "A,B" splits into two parts, so "A" is shown and used as the key. "A" or "A," gives only
        // one part, because split drops trailing empty strings.
        if (mData.get(position).split(",").length>1){
            holder.gameName.setText(position==10?"征1":mData.get(position).split(",")[0]);
            String race = mData.get(position).split(",")[0];
            if (preselectedSet.add(race)) {
                raceSet.add(race);
            }
            holder.checkBox.setSelected(raceSet.contains(race));
        }else{
            holder.gameName.setText(position==10?"征1":mData.get(position));
            holder.checkBox.setSelected(false);
        }

        holder.gameFullName.setText(transformFormat(position));

        final ViewHolder checkHolder = holder;
        // Toggles by the selected flag and ignores isChecked, changing raceSet by the first split
        // part. For an item without a comma that part is the whole string, so such an item can
        // enter raceSet too.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkHolder.checkBox.isSelected()){
                    checkHolder.checkBox.setSelected(false);
                    raceSet.remove(mData.get(position).split(",")[0]);
                }else{
                    checkHolder.checkBox.setSelected(true);
                    raceSet.add(mData.get(position).split(",")[0]);
                }
            }
        });
        return convertView;
    }
    public Set<String> getRaceSet() {
        return raceSet;
    }

    class ViewHolder {
        public TextView gameName;
        public TextView gameFullName;
        public CheckBox checkBox;
    }
    public String transformFormat(int position){
        Map<Integer,String> m = new HashMap<>();
        m.put(1,"一");m.put(2,"二");m.put(3,"三");m.put(4,"四");
        m.put(5,"五");m.put(6,"六");m.put(7,"七");m.put(8,"八");
        m.put(9,"九");m.put(10,"十");
        String str;
        if (position == 10){
            str ="第一届工商大道";
        }else{
            // Position 0 maps to "一" and position 9 to "十", and the numeral is filled into the
            // join_games_full_name format.
            str = String.format(mContext.getResources().getString(R.string.join_games_full_name),m.get(position+1));
        }
        return str;
    }
}
