/*
 * Fills the middle of a run's detail page: rank history, the avatars of nearby runners, a photo
 * album, a route tag and a description. The host passes in run type, owner id, route id and route
 * markers through initIntentData and initMarkerList, and initData reads them to set edit rights
 * and choose where album data comes from. initData then fires network requests whose callbacks
 * fill the views, and requestRunRanks chains itself through rank types 1 to 3. The tag dialog and
 * the photo screens update shared state (tabIndex, isTagChange, albumPhotos), which onBackUpload
 * later sends to the server when the page is left.
 */
package com.neusoft.gbzydemo.ui.fragment.run.runinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.button.NeuSwitchButton;
import com.neusoft.app.ui.gridview.horizontal.NeuHAdapterView;
import com.neusoft.app.ui.gridview.horizontal.NeuHGridView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.entity.json.GetAlbumResponse;
import com.neusoft.gbzydemo.entity.json.rank.LastRunInfoResponse;
import com.neusoft.gbzydemo.entity.json.rank.RunRanksResp;
import com.neusoft.gbzydemo.entity.json.route.RouteLibInsertResponse;
import com.neusoft.gbzydemo.entity.json.run.RunCountAndPersonResponse;
import com.neusoft.gbzydemo.entity.json.run.RunInfoResp;
import com.neusoft.gbzydemo.entity.request.route.RouteLibMarkRequest;
import com.neusoft.gbzydemo.http.ex.HttpAlbumApi;
import com.neusoft.gbzydemo.http.ex.HttpRankApi;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.UploadPhotoThread;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunInfoAlbumDetailActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.run.RouteAlbumAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.run.RunnerNearHolder;
import com.neusoft.gbzydemo.ui.view.run.info.RunInfoHistoryView;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 运动中间的部分 个人签名-》头像-》照片
 *     -》跑步次数等
 *
 */
public class RuninfoMidFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private RunInfoHistoryView vRunHistory;
    private EditText edtDesc;
    private NeuSwitchButton cbRoute;
    private GridView gvHead;
    private NeuHGridView gvImg;
    private CommonAdapter headAdapter;
    private RouteAlbumAdapter albumAdapter;
    private TextView txtImgCount,txtRunCount,txtTag;
    /**
     * memberId is the run's owner, compared with UserUtil.getUserId() throughout to decide who may
     * edit, upload or pick photos.
     */
    private long memberId,routeId;
    /**
     * type 0 makes the album come from the local cache file and allows uploads; any other type
     * fetches the album from the server, and type 1 also lets the owner enable the route switch.
     */
    private int type;
    /**
     * Baseline for uploadDesc's change check, replaced by the description the server returns.
     */
    String olderDesc="";//上次进来的描述
    private final int ACTIVITY_RESULT_FOR_PIACK_PHOTO = 10001;
    private final int ACTIVITY_RESULT_FOR_PHOTO_MANAGER = 10002;
    /**
     * Semicolon-separated local photo paths, loaded from a cache file keyed by routeId, extended
     * by picker results and handed to UploadPhotoThread.
     */
    private String albumPhotos = "";
    /**
     * Zero-based index into R.array.tabChoice, while the server tag is one-based, so a tag of 3
     * gives index 2 and uploads send tabIndex + 1.
     */
    private int tabIndex = 0;
    /**
     * Set only when the dialog picks a different tag than before, so reselecting the same tag does
     * not force a description upload.
     */
    boolean isTagChange;
    /**
     * When non-empty, the route switch is locked on and uploadRouteTag goes through uploadRouteM
     * instead of the switch.
     */
    List<RouteLibMarkRequest> tempM;//临时的标记集合

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.view_run_info_mid_desc);
    }

    @Override
    protected void initView() {
        vRunHistory = (RunInfoHistoryView) findViewById(R.id.v_history);
        txtImgCount = (TextView) findViewById(R.id.txt_img_count);
        txtRunCount = (TextView) findViewById(R.id.txt_run_count);

        edtDesc = (EditText) findViewById(R.id.edt_descript);
        txtTag = (TextView) findViewById(R.id.txt_route_tag);
        cbRoute = (NeuSwitchButton) findViewById(R.id.cb_isroute);
        gvImg = (NeuHGridView) findViewById(R.id.gv_img);
        gvHead = (GridView) findViewById(R.id.gv_p_head);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.txt_route_tag) {//标签
            tabChoice();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMidDescInfo();
        requestData();
        // Starts the rank chain at type 1; each successful response requests the next type.
        requestRunRanks(1);
    }

    public void initIntentData(int type,long memberId,long routeId){
        this.type = type;
        this.memberId = memberId;
        this.routeId = routeId;
        // The cache file for this route is read whole and turned into the semicolon-separated path
        // list.
        albumPhotos = new String(FileUtil.readFile(ConstValue.RUN_IMAG_UPLOAD_CACHE_PATH+routeId));
    }

    public void initMarkerList(List<RouteLibMarkRequest> list) {
        tempM = list;
    }

    private void initMidDescInfo(){
        //如果不是本人则此标签不能改
        if(memberId == UserUtil.getUserId()) {
            txtTag.setEnabled(true);
        }else{
            txtTag.setEnabled(false);
            cbRoute.setEnabled(false);
        }
        // Only the owner may edit the description.
        edtDesc.setEnabled(memberId==UserUtil.getUserId());

        headAdapter = new CommonAdapter<RunCountAndPersonResponse.UserHead>(getActivity(),RunnerNearHolder.class);
        gvHead.setAdapter(headAdapter);
        albumAdapter = new RouteAlbumAdapter(getActivity());
        // For local runs the upload tile is shown right away; for server albums, updateAlbum
        // enables it only for the owner.
        if(type==0)
            albumAdapter.setCanUpload();
        gvImg.setAdapter(albumAdapter);

        gvHead.setOnItemClickListener(this);
        gvImg.setOnItemClickListener(new NeuHAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(NeuHAdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the add-photo tile only for the owner while the album is not full,
                // so only that case opens the picker.
                if(memberId==UserUtil.getUserId() && position==0 && !albumAdapter.isFull()) {//点击相册第一项 且未满 则弹出上传窗口
                    Bundle bundle = new Bundle();
                    // The picker limit is what is left of nine, e.g. 4 photos allow 5 more.
                    bundle.putInt("photo_max",9-albumAdapter.getPhotoSize());
                    startActivityForResult(getActivity(), PhotoPickActivity.class,ACTIVITY_RESULT_FOR_PIACK_PHOTO,bundle);

                }else{
                    // Maps grid position to photo index: when the owner's album is not full, the
                    // add tile sits at 0, so position 3 means photo 2; otherwise the position is
                    // used as is.
                    int currP = 0;
                    if(memberId==UserUtil.getUserId()) {
                        if (albumAdapter.isFull())
                            currP = position;
                        else
                            currP = position - 1;
                    }else
                        currP = position;
                    //跳转到图片浏览
                    Bundle b = new Bundle();
                    b.putInt("curr_p",currP);
                    b.putLong("resId",routeId);
                    b.putSerializable("data",(Serializable) albumAdapter.getData());
                    b.putBoolean("isEditAble", memberId==UserUtil.getUserId());
                    startActivityForResult(getActivity(), RunInfoAlbumDetailActivity.class,ACTIVITY_RESULT_FOR_PHOTO_MANAGER,b);
                }
            }
        });
        txtTag.setOnClickListener(this);
        //已有标记时 这个不可设置 并强制选中
        if (tempM != null && tempM.size() > 0) {
            cbRoute.setEnabled(false);
            cbRoute.setChecked(true);
        }
    }

    /**
     * 请求 附近人 图片 标签和描述
     */
    public void requestData() {
        new HttpRunApi(getActivity()).getRunCountAndNearbyRunners(routeId,
                new HttpResponeListener<RunCountAndPersonResponse>() {
                    @Override
                    public void responeData(RunCountAndPersonResponse t) {
                        // The run count text is set only when a nearby runner list comes back.
                        if(t!=null&&t.getList()!=null){
                            headAdapter.addData(t.getList());
                            txtRunCount.setText("您在本地跑过" + t.getRunCount() + "次，附近跑过的人：");
                        }
                    }
                });

        // Runs that are not local read the album from the server.
        if(type!=0)
            new HttpAlbumApi(getActivity()).getAlbumList(6,0,routeId,"1,2",0,false,
                    new HttpResponeListener<GetAlbumResponse>() {
                        @Override
                        public void responeData(GetAlbumResponse t) {
                            if(t!=null) {
                                updateAlbum(t);
                            }
                        }
                    });
        else {
            // Local runs show the paths read from the cache in initIntentData.
            updateLocaAlbum(albumPhotos);
        }
        //获取标签和描述信息
        HttpRunApi.getInstance(getActivity()).getRunInfor(memberId,routeId,false,new HttpResponeListener<RunInfoResp>() {
            @Override
            public void responeData(RunInfoResp t) {
                if(t != null) {
                    // A tag of 0 or below falls back to index 0; tag 2 becomes index 1.
                    tabIndex = t.getTag() > 0 ? t.getTag() - 1 : 0;
                    txtTag.setText(getResources().getStringArray(R.array.tabChoice)[tabIndex]);
                    olderDesc = t.getDescript();
                    // An empty description shows a placeholder only to other users; the owner gets
                    // an empty field to type in.
                    if (TextUtils.isEmpty(t.getDescript())) {
                        if (memberId != UserUtil.getUserId())
                            edtDesc.setText("暂无描述");
                    } else {
                        edtDesc.setText(t.getDescript());
                    }
                }

            }
        });
    }

    /**
     * The parameter type shadows the field and means the rank type here.
     */
    public void requestRunRanks(final int type){
        HttpRankApi.getInstance(getActivity()).getRunRanks(memberId,routeId,type,false,
                new HttpResponeListener<RunRanksResp>() {
            @Override
            public void responeData(RunRanksResp t) {
                if(t!=null && t.getStatus()==0){
                    vRunHistory.updateRankInfo(t);
                    // After success for type 1 it asks for 2, then 3; a null response or a nonzero
                    // status ends the chain early.
                    if(type < 3)
                        requestRunRanks(type+1);
                }
            }
        });
    }

    /**
     * 更新跑步历史数据
     */
    public void requestHistory(int allRank,int isRouteLIb){
        vRunHistory.setWordRank(allRank);
        // A route already in the library locks the switch on; otherwise only the owner of a type 1
        // run gets it enabled, and in all other cases the state set in initMidDescInfo stays.
        if(isRouteLIb == 1) {
            cbRoute.setChecked(true);
            cbRoute.setEnabled(false);
        }else{
            if(memberId == UserUtil.getUserId() && type == 1){//其他人是不能改 自己可以更改成线路库否
                cbRoute.setEnabled(true);
            }
        }
        HttpRankApi.getInstance(getActivity()).lastRunInfo(memberId,routeId,2,false,
                new HttpResponeListener<LastRunInfoResponse>() {
                    @Override
                    public void responeData(LastRunInfoResponse t) {
                        if(t!=null){
                            vRunHistory.setMyRank(t);
                        }
                    }
                });
    }

    public void updateAlbum(GetAlbumResponse t){
        albumAdapter.setResId(routeId);
        if(memberId==UserUtil.getUserId())
            albumAdapter.setCanUpload();
        albumAdapter.setPhotos(t.getEventImgList());
        // The label shows the total from getSize rather than the length of the returned list.
        if(t.getEventImgList().size() > 0){
            txtImgCount.setText("图片("+t.getSize()+")");
        }else{
            txtImgCount.setText("暂时没有图片");
        }
    }

    public void updateLocaAlbum(String albumPhotos){
        // Splitting on ';' and skipping empty pieces handles doubled or trailing separators, e.g.
        // "a;;b;" gives a and b.
        if(albumPhotos!=null && albumPhotos.length()>0) {
            String[] pArr= albumPhotos.split(";");
            for(String string : pArr) {
                if(!string.equals("")) {
                    AlbumListItem aItem = new AlbumListItem();
                    aItem.setFilename(string);
                    albumAdapter.addPhoto(aItem);
                }
            }
        } else {
            // With no paths, a null item is added instead of any photo.
            albumAdapter.addPhoto(null);
        }
        albumAdapter.notifyDataSetChanged();
        // A full album always reads nine, the same limit used for photo_max.
        if(albumAdapter.isFull()){
            txtImgCount.setText("图片(9)");
        }else{
            txtImgCount.setText("图片("+albumAdapter.getPhotoSize()+")");
        }
    }

    public void uploadDesc(int mapVisible,boolean isMapVChange){
        // Uploads only when the trimmed description differs from the last loaded one, or the tag
        // or map visibility changed; if olderDesc is null, a changed description alone does not
        // trigger it.
        if((olderDesc!=null && !olderDesc.trim().equals(edtDesc.getText().toString().trim())) || isTagChange||isMapVChange){
            new HttpRunApi(getActivity()).uploadDescrip(routeId,tabIndex+1,
                    edtDesc.getText().toString().trim(),mapVisible,null);
        }
    }

    /**
     * 上传相册
     */
    public void uploadAlbum(){
        new UploadPhotoThread().uploadPhotos(routeId,albumPhotos);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == R.id.gv_p_head) {
            //头像点击
            RunCountAndPersonResponse.UserHead uh = (RunCountAndPersonResponse.UserHead) parent.getItemAtPosition(position);
            Bundle b1 = new Bundle();
            b1.putLong("user_id", uh.getUserId());
            startActivity(getActivity(), GzoneActivity.class,b1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended to albumPhotos with ';' so a later uploadAlbum sends old and new
        // paths together, but only the new paths go to updateLocaAlbum, because the adapter
        // already holds the earlier ones.
        if (requestCode == ACTIVITY_RESULT_FOR_PIACK_PHOTO && data != null) {
            String photos = data.getStringExtra("photo_result");
            if (!TextUtils.isEmpty(photos))
                albumPhotos = TextUtils.isEmpty(albumPhotos) ? photos : albumPhotos + ";" + photos;
            updateLocaAlbum(photos);//添加选中的图片

        }else if (requestCode == ACTIVITY_RESULT_FOR_PHOTO_MANAGER && data != null) {
            // The photo manager returns the edited list, which replaces the adapter contents;
            // albumPhotos is left unchanged here.
            @SuppressWarnings("unchecked")
            List<AlbumListItem> mList = (List<AlbumListItem>) data.getSerializableExtra("result");
            albumAdapter.setPhotos(mList);
            txtImgCount.setText("图片("+albumAdapter.getPhotoSize()+")");
        }
    }

    /**
     *
     * @param isOutChina 上传标记 0中国内地  1境外
     */
    public void uploadRouteTag(int isOutChina) {
        // Without markers, the route is inserted only if the viewer is the owner and the switch is
        // both enabled and checked; the response is ignored.
        if(tempM == null || tempM.size() == 0) {//没有标记时按开关决定是否加入线路库
            if(memberId==UserUtil.getUserId() && cbRoute.isEnabled()) {
                if (cbRoute.isChecked()) //如果不是选中就不用加
                    HttpRouteApi.getInstance(getActivity()).insertRouteLib(String.valueOf(routeId), isOutChina, tabIndex + 1, false,
                            null);
            }
        }else {//有标记时 先加入线路库 再上传标记
            uploadRouteM();
        }
    }

    /**
     * 加入线路库后上传标记
     */
    protected void uploadRouteM() {
        // The inside/outside flag comes from the first marker's coordinates, and the markers are
        // uploaded only after the insert returns a nonzero library id.
        HttpRouteApi.getInstance(getActivity()).insertRouteLib(String.valueOf(routeId), isOutOfChina(tempM.get(0)), tabIndex + 1, false,
                new HttpResponeListener<RouteLibInsertResponse>() {
                    @Override
                    public void responeData(RouteLibInsertResponse t) {
                        if(t!=null && t.getRouteLibId()!=0){
                            uploadRouteM(t.getRouteLibId());
                        }
                    }
                });
    }

    public void uploadRouteM(long routeLibId){
        // All markers are sent together as one JSON array built by Gson.
        HttpRouteApi.getInstance(getActivity()).updateRouteLibMarks(routeLibId,new Gson().toJson(tempM),false,null);
    }

    public int isOutOfChina(RouteLibMarkRequest rm){
        // Returns 1 outside mainland China and 0 inside, the same encoding uploadRouteTag takes.
        return GpsTransform.outOfChina(rm.getLat(), rm.getLon())?1:0;
    }

    public void onBackUpload(int isOutChina,int mapVisible,boolean isMapVChange) {
        // Only local runs or the owner's own runs upload, in this order: album, description, then
        // route entry and markers.
        if(type == 0 || memberId==UserUtil.getUserId()) {
            uploadAlbum();
            uploadDesc(mapVisible,isMapVChange);
            uploadRouteTag(isOutChina);
        }
    }

    private void tabChoice() {
        AlertDialog.Builder ab=new AlertDialog.Builder(getActivity());
        ab.setTitle("标签选择");
        ab.setSingleChoiceItems(R.array.tabChoice, tabIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Compares with the old index before overwriting it, so isTagChange marks a real
                // change.
                if(tabIndex != which)
                    isTagChange = true;
                tabIndex = which;
                txtTag.setText(getResources().getStringArray(R.array.tabChoice)[which]);
                // Picking an item closes the dialog at once; there is no confirm button.
                dialog.cancel();
            }
        });
        ab.create().show();
    }
}
