/*
 * Binds a ClubListEntity to a recommended-club grid cell that shows only two images. The first is
 * the club avatar, loaded from a URL built from the club id and avatar version, with a default
 * club icon as placeholder. The second is a level badge that ClubUtil picks from the club's total
 * distance. initViewHolder looks up both image views in the layout set by preparedHolder.
 */
package com.neusoft.gbzydemo.ui.view.holder.club;

import android.content.Context;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RecommendClubViewHolder extends ViewHolder<ClubListEntity> {

    private ImageView imgClub;
    private ImageView imgClubLeve;

    public RecommendClubViewHolder(Context context, CommonAdapter<ClubListEntity> adapter) {
        super(context, adapter);
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_griditem_club_recommend);
    }

    @Override
    protected void initViewHolder() {
        imgClub = (ImageView) findViewById(R.id.img_club);
        imgClubLeve = (ImageView) findViewById(R.id.img_club_level);
    }

    @Override
    public void setData(int position, ClubListEntity club) {
        String url = ImageUrlUtil.getClubHeadUrl(club.getClubId(), club.getClubAvatarVersion());
        ImageLoaderUtil.displayHead(url, imgClub, R.drawable.icon_club_default);

        imgClubLeve.setImageResource(ClubUtil.getClubLevelRescource(club
                .getTotalMile()));

    }
}
