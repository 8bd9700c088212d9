/*
 * Lets the user tick which games of a fixed series they took part in and returns the selection to
 * the caller. The incoming "race" extra is a comma-separated list. getGamesList turns it into
 * eleven rows, and those already joined carry a ",1" suffix for the adapter. On either back path,
 * backSetData turns the adapter's selected names into the same comma format and sets it as result
 * code 20.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.rank.JoinGamesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 参加过的比赛
 *
 */
public class JoinGamesActivity extends BaseActivity {

	/**
	 * ListView
	 */
	private ListView joinListView;

	/**
	 * 适配器
	 */
	private JoinGamesAdapter myAdapter;

	/**
	 * 参加过的赛事
	 */
	private String raceStr;


	@Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_join_games);
    }

    @Override
    protected void initView() {

        initTitle(getResources().getString(R.string.setting_join_games_title));

        joinListView = (ListView) findViewById(R.id.join_listvview);

        myAdapter = new JoinGamesAdapter(mContext);

        joinListView.setAdapter(myAdapter);

    }

    @Override
    protected void initData(Bundle savedInstance) {

        raceStr = getIntent().getStringExtra("race");

        // Without a "race" extra the list stays empty and no result is set on leaving.
        if(raceStr != null){

            myAdapter.addData(getGamesList());

        }

    }

    @Override
    public void onBackPressed() {

        // The result has to be set before the super call finishes the activity, or the caller
        // would not receive it.
        backSetData();

        super.onBackPressed();

    }

    @Override
    protected void onTitleBackPressed() {

        backSetData();

        super.onTitleBackPressed();
    }

    /**
     * 设置回传数据
     */
    private void backSetData(){

        if(raceStr != null) {

            StringBuilder builder = new StringBuilder();

            // Each selected name is its prefix character followed by a number. Dropping the first
            // character and parsing the rest into a TreeSet sorts the numbers and removes
            // duplicates; names of one character or less are skipped.
            Set<String> set = myAdapter.getRaceSet();

            Set<Integer> intSet = new TreeSet<Integer>();

            for(String str : set){

                if(str.length() > 1){

                    intSet.add(Integer.valueOf(str.substring(1)));
                }
            }

            for(int i : intSet){
                // Number 11 is written back as "征1", the reverse of the mapping in getGamesList.
                // For example, the selection {"戈11", "戈2"} gives "戈2,征1".
                if(i != 11) {
                    builder.append("戈" + i);
                    builder.append(",");
                }else{
                    builder.append("征1,");
                }
            }

            String str = "";
            if(builder.length() > 0) {
                // Drops the trailing comma; an empty selection returns an empty string.
                str = builder.substring(0, builder.length() - 1);
            }

            Intent intent = new Intent();
            intent.putExtra("result", str);

            setResult(20, intent);
        }
    }


    /**
     * 获取一个仅包含赛事名称的集合，已参加的赛事名称后附加",1"
     * @return 赛事名称集合
     */
    private List<String> getGamesList(){

        List<String > result = new ArrayList<String>();
        for(int i = 1 ; i <= 11 ; i++){
           result.add("戈" + String.valueOf(i));
        }

        // Any "征1" entry is mapped to "戈11", the last of the eleven rows. A joined name is marked
        // by inserting "name,1" at its index, then removing the original, which is now one place
        // later. For example "戈3,征1" marks the rows at positions 2 and 10. Names not in the list,
        // and a repeat of a name already marked, are ignored.
        String[] s = raceStr.split(",");

        for (int j = 0 ; j < s.length ; j++){

            if(s[j].equals("征1")){
                s[j] = "戈11";
            }

            if(result.contains(s[j])){
                result.add(result.indexOf(s[j]) , s[j] + "," + 1);
                result.remove(s[j]);
            }

        }

        return result;

    }

}
