/*
 * Shows recommended clubs as posters, fetched for the device's current latitude and longitude.
 * loadData requests the top clubs, fills empty declaration and location fields with default text,
 * keeps the list in ClubUtil.mRecClubs and hands it to the adapter. Each poster shows the club
 * cover and a chat icon. Tapping the icon opens the club chat for enrolled clubs and otherwise
 * flashes a notice. Tapping the poster itself passes the club to the listener set through
 * setOnPosterListener.
 */
package com.neusoft.gbzydemo.ui.view.club;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.entity.json.club.ClubListResponse;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.common.potser.IRecPosterView;
import com.neusoft.gbzydemo.ui.view.common.potser.PosterViewHolder;
import com.neusoft.gbzydemo.ui.view.common.potser.RecPosterView;
import com.neusoft.gbzydemo.ui.view.holder.IViewHolder;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

public class ClubRecPosterView extends RecPosterView implements IRecPosterView<ClubListEntity>,AdapterView.OnItemClickListener {

	public ClubRecPosterView(Context context) {
		this(context,null);
	}
	public ClubRecPosterView(Context context,AttributeSet set) {
		super(context,set);
		// The adapter is created and attached before the click listener, so positions passed to
		// onItemClick index into it.
		mPosterAdapter = new ClubPosterAdapter(getContext());
		setAdapter(mPosterAdapter);
		setOnItemClickListener(this);
	}
	public void loadData() {
		new HttpClubApi(getContext()).getTopClubsV2(LatlngUtil.getLat(), LatlngUtil.getLng(), 
				new HttpResponeListener<ClubListResponse>() {
			@Override
			public void responeData(ClubListResponse t) {
				// A null reply or a null club list is ignored, and the posters already shown stay.
				if(t!=null && t.getClubList()!=null){
					for(ClubListEntity entity:t.getClubList()){
						if(TextUtils.isEmpty(entity.getDeclaration())){
							// Defaults are written into the entities themselves, so the shared
							// list in ClubUtil.mRecClubs carries them too.
							entity.setDeclaration("一起来吧，为梦想而跑");
						}
						if(TextUtils.isEmpty(entity.getLocation())){
							entity.setLocation("不限");
						}
					}
					// This is a static field, so other code reading it sees the latest fetched
					// list.
					ClubUtil.mRecClubs = t.getClubList();
					mPosterAdapter.setData(ClubUtil.mRecClubs);
				}
			}
		});
	}
	@Override
	public void setOnPosterListener(OnPosterItemClickListener<ClubListEntity> listener) {
		this.mItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The listener is called without a check, so setOnPosterListener has to be called before
		// the first tap.
		mItemClickListener.onRecPosterItem((ClubListEntity)mPosterAdapter.getItem(position));
	}
	
	private class ClubPosterAdapter extends CommonAdapter<ClubListEntity>{

		public ClubPosterAdapter(Context context) {
			super(context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClubRecViewHolder vh ;
			// A new holder is made only when no row is recycled. Recycled rows get their holder
			// back from the tag and are rebound through setData.
			if(convertView == null){
				vh = new ClubRecViewHolder(mContext);
				convertView = vh.getConverView();
				convertView.setTag(vh);
			}else{
				vh = (ClubRecViewHolder) convertView.getTag();
			}
			vh.setData(mData.get(position),position);
			return convertView;
		}	
	}
	private class ClubRecViewHolder extends PosterViewHolder implements IViewHolder<ClubListEntity>{

		private TextView txtClubName;
		private ImageView imgChat;
		private TextView txtClubNotice;

		public ClubRecViewHolder(Context context) {
			super(context);
			imgChat = (ImageView) findViewById(R.id.img_club_chat);
			// Every club poster shows the chat icon and hides the club name.
			imgChat.setVisibility(View.VISIBLE);
			txtClubName = (TextView) findViewById(R.id.txt_club_name);
			txtClubName.setVisibility(View.GONE);
			txtClubNotice = (TextView) findViewById(R.id.txt_club_notice);
		}
		@Override
		public void setData(final ClubListEntity data, int pos) {
			// The cover URL comes from the club id and its background version; centre-crop fills
			// the poster area.
			String url = ImageUrlUtil.getClubCoverUrl(data.getClubId(), data.getV_backgroundVersion());
			imgPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderUtil.displayImageDefault(url, imgPoster);
			imgChat.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A getIsEnrolled value of 1 opens the chat; any other value shows the notice
					// instead.
					if(data.getIsEnrolled() == 1){
						ClubUtil.startClubChat(mContext, data);
					}else{
						// The visibility check keeps repeated taps from queueing more hide timers
						// while the notice is up; the notice hides 3000 ms after the tap that
						// showed it.
						if(txtClubNotice.getVisibility() != View.VISIBLE){
							txtClubNotice.setVisibility(View.VISIBLE);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									txtClubNotice.setVisibility(View.GONE);
								}
							},3000);
						}
					}
				}
			});
		}
	}
}
