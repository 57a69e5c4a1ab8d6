/*
 * Shows the signed-in user's name, account type and image disk cache size, and routes taps on the
 * user center's entries to other screens. Login state is read from TokenHolder each time it is
 * needed. With a token, the name is fetched from the server through myCallBack1, the logout button
 * is shown and protected entries open. Without one, a login prompt replaces the name and protected
 * entries only show a toast. init and onHiddenChanged run the same refresh. Logout sends a
 * request, and the local sign-out in myCallBack2 clears the token, the user-type flag and the
 * labels.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.FlagHolder;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.Data;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.widget.user_center.AboutUsActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.BusinessTrackingFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.EditPasswordActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.EditProfileActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.LoginActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.NotificationFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.UpcomingBusinessFragmentActivity;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_user_center)
public class UserCenterFragment extends BaseFragment{
    @ViewInject(R.id.layout_title_bar_back)
    private RelativeLayout back;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.icon_user_center_member_photo)//用户头像，未登录时点击跳至登录界面
    private ImageView photo;
    @ViewInject(R.id.text_user_center_user_name)//用户姓名
    private TextView userName;
    @ViewInject(R.id.text_user_center_user_type)//用户类别
    private TextView userType;
    @ViewInject(R.id.user_center_hint_text_1)//提示信息1
    private TextView hintText1;
    @ViewInject(R.id.user_center_hint_icon_1)//提示信息图标1
    private ImageView hintIcon1;
    @ViewInject(R.id.user_center_hint_text_2)//提示信息2
    private TextView hintText2;
    @ViewInject(R.id.user_center_hint_icon_2)//提示信息图标2
    private ImageView hintIcon2;
    @ViewInject(R.id.btn_user_center_logout)//退出登录
    private Button logout;
    @ViewInject(R.id.user_center_cache)//缓存大小
    private TextView cache;

    /**
     * Handle returned by the user-name request started in getUserName; it is replaced on each
     * refresh.
     */
    private Callback.Cancelable cancelable1;
    /**
     * Handle returned by the logout request sent from the logout button.
     */
    private Callback.Cancelable cancelable2;

    @Override
    public void init() {
        back.setVisibility(View.GONE);
        title.setText(R.string.module_user_center);

        getUserName();
        getUserType();
        getCache();

        // Logout is offered only while a token is stored; myCallBack2 hides the button again after
        // a successful logout.
        if (TokenHolder.getToken(getContext()) == null){
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs the same refresh as init on every visibility change, whether the fragment is being
        // hidden or shown, so login or cache changes made on other screens appear when it returns.
        getUserName();
        getUserType();
        getCache();

        if (TokenHolder.getToken(getContext()) == null){
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }
    }

    private void getCache(){
        // The file cache is trimmed before its size is read, so the label shows what remains after
        // trimming.
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        double cacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        //换算为MB，保留两位小数
        cacheSize = (int) (cacheSize / 1024d / 1024d * 100) / 100d;
        // The int cast truncates rather than rounds: 3,500,000 bytes give 3.3378 MB, times 100 is
        // 333.78, cut to 333, shown as 3.33M; exactly 5 MB prints as 5.0M because a double is
        // concatenated.
        cache.setText(cacheSize + "M");
    }

    @Event({R.id.icon_user_center_member_photo, R.id.user_center_business_tracking, R.id.user_center_upcoming_business,
            R.id.user_center_info, R.id.user_center_edit_password, R.id.user_center_clear_cache, R.id.user_center_notification,
            R.id.user_center_about_us, R.id.btn_user_center_logout})
    private void onClick(View v){
        Intent intent;
        // Each id listed in @Event arrives here, and the switch dispatches on the tapped view's
        // id.
        switch (v.getId()){
            case R.id.icon_user_center_member_photo:
                // The avatar opens the login screen only while logged out; when a token exists the
                // tap does nothing.
                if (TokenHolder.getToken(getContext()) == null){
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_center_business_tracking:
                // This entry and the profile, password and notification entries below open only
                // with a stored token; otherwise a please-log-in toast is shown and no activity
                // starts.
                if (TokenHolder.getToken(getContext()) != null){
                    intent = new Intent(getContext(), BusinessTrackingFragmentActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_center_upcoming_business:
                if (TokenHolder.getToken(getContext()) != null){
                    intent = new Intent(getContext(), UpcomingBusinessFragmentActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_center_info:
                if (TokenHolder.getToken(getContext()) != null){
                    intent = new Intent(getContext(), EditProfileActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_center_edit_password:
                if (TokenHolder.getToken(getContext()) != null){
                    intent = new Intent(getContext(), EditPasswordActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_center_clear_cache:
                // Clears Fresco's caches, then recomputes the displayed size so the label updates
                // at once. clearCaches empties the disk caches in the background, so the file
                // cache whose size is shown is emptied here first.
                Fresco.getImagePipeline().clearCaches();
                Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
                Toast.makeText(getContext(), "缓存已清空", Toast.LENGTH_SHORT).show();
                getCache();
                break;
            case R.id.user_center_notification:
                if (TokenHolder.getToken(getContext()) != null){
                    intent = new Intent(getContext(), NotificationFragmentActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_center_about_us:
                // About us needs no login, unlike the other entries.
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_user_center_logout:
                if (TokenHolder.getToken(getContext()) != null){
                    // Only the request is sent here; the token and labels stay as they are until
                    // myCallBack2 handles the reply. Without a token the tap is ignored.
                    cancelable2 = HttpRequest.requestLogout(TokenHolder.getToken(getContext()), myCallBack2);
                }
                break;
        }
    }

    /**
     * Receives the user name requested by getUserName; on the success code the data is already the
     * name string, otherwise the server message is shown as a toast.
     */
    private MyCallBack<Data> myCallBack1 = new MyCallBack<Data>() {
        @Override
        public void onSuccess(Data result) {
            super.onSuccess(result);

            if (result.getCode() == Constant.SUCCEED){//string类型数据不需要做数据处理
                userName.setText(result.getData());
            }
            else {
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private MyCallBack<StatusInfo> myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);

            // The sign-out steps are in the Hint subclass's onSuccess hook, so they run only when
            // Hint calls that hook for this logout result.
            new Hint(getActivity(), result) {

                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    // The token is deleted first, so later calls to getUserName, init or onClick
                    // treat the user as logged out; the type flag is deleted too, so getUserType
                    // then shows nothing.
                    TokenHolder.deleteToken(context);
                    userType.setText("");
                    userName.setText("请点击头像登录");
                    FlagHolder.deleteFlag(context, Constant.LABEL_USER_TYPE);
                    Toast.makeText(context, "成功退出", Toast.LENGTH_SHORT).show();
                    logout.setVisibility(View.GONE);
                }
            };
        }
    };

    /**
     * 获取用户类型
     */
    private void getUserType() {
        // Matches the stored type flag against the personal and company constants; any other value
        // leaves the label empty, and logout deletes this flag.
        if (FlagHolder.getFlag(getContext(), Constant.LABEL_USER_TYPE) == Constant.FLAG_TYPE_PERSONAL) {
            userType.setText(R.string.user_type_personal);
        }
        else if(FlagHolder.getFlag(getContext(), Constant.LABEL_USER_TYPE) == Constant.FLAG_TYPE_COMPANY){
            userType.setText(R.string.user_type_company);
        }
        else {
            userType.setText("");
        }
    }

    private void getUserName(){
        if (TokenHolder.getToken(getContext()) != null){
            // The name appears only when myCallBack1 gets the reply; until then the label keeps
            // its previous text.
            cancelable1 = HttpRequest.getUserName(TokenHolder.getToken(getContext()), myCallBack1);
        } else {
            userName.setText("请点击头像登录");
        }
    }
}
