/*
 * Declares user-account HTTP endpoints for Retrofit, which generates the implementation; each
 * method returns an RxJava Observable that sends its request when subscribed and emits the parsed
 * response model. The verification-code requests, the two profile edits, the user info lookup and
 * feedback are GET calls whose arguments become query parameters. Password change, registration
 * and login are form-encoded POSTs whose arguments become body fields. The avatar upload is a
 * multipart POST built from three caller-supplied RequestBody parts. Paths starting with a slash
 * resolve against the host of the Retrofit base URL and replace any path that base URL carries.
 */
package almero.bigsun.dbj.com.childrenmusic.https.service;

import almero.bigsun.dbj.com.childrenmusic.https.types.BaseResponseModel;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseWrapperResponse;
import almero.bigsun.dbj.com.childrenmusic.models.UserInfo;
import almero.bigsun.dbj.com.childrenmusic.models.web.FindPassMsgResponse;
import almero.bigsun.dbj.com.childrenmusic.models.web.LoginResponse;
import almero.bigsun.dbj.com.childrenmusic.models.web.RegistMsgResponse;
import almero.bigsun.dbj.com.childrenmusic.models.web.UpdatePassResponse;
import almero.bigsun.dbj.com.childrenmusic.models.web.UserRegistResponse;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * updateUserBirthday and updateUserNickName call the same updateUserInfo path and differ only in
 * which query parameter goes with userID, so another profile field would need another method on
 * that path with its own parameter name. Both declare a raw BaseResponseModel, so callers get no
 * typed payload. In updateUserAvatar the third part name carries quoted text that Retrofit copies
 * into the Content-Disposition header, so that part is sent with the filename image.jpg and can be
 * read as an uploaded file. The caller chooses each part's media type when creating its
 * RequestBody.
 */
public interface UserService {

        /**
         * 获取验证码
         */
        @GET("/rest/android/user/findAccountCode")
        Observable<FindPassMsgResponse> sendPassFindMessage(@Query("validateCode") String validateCode
                , @Query("accountNumber") String accountNumber, @Query("registerType") String registerType);

        /**
         * 更新用户密码，loginName 传入电话号或者邮箱
         */
        @FormUrlEncoded
        @POST("/rest/android/user/updateUserPassword")
        Observable<UpdatePassResponse> updateUserPass(@Field("loginName") String loginName
                , @Field("newPassword") String newPassword);

        /**
         * 获取注册验证码
         */
        @GET("/rest/android/user/register")
        Observable<RegistMsgResponse> sendRegistMessage(@Query("validateCode") String validateCode
                , @Query("accountNumber") String accountNumber, @Query("registerType") String registerType);

        /**
         * 注册接口
         */
        @FormUrlEncoded
        @POST("/rest/android/user/inputUserInfo")
        Observable<UserRegistResponse> userRegist(@Field("userName") String userName, @Field("password") String password
                , @Field("nickName") String nickName, @Field("birthday") String birthday
                , @Field("registerType") String registerType, @Field("roleType") String roleType
                , @Field("kindergartenName") String kindergartenName
                , @Field("channelKey") String channelKey);

        /**
         * 登陆接口
         */
        @FormUrlEncoded
        @POST(("/rest/android/user/login"))
        Observable<LoginResponse> login(@Field("userName") String userName, @Field("password") String password
                , @Field("device_tokens") String deviceToken);

        /**
         * 更新用户生日
         */
        @GET("/rest/android/user/updateUserInfo")
        Observable<BaseResponseModel>   updateUserBirthday(@Query("userID") String userID, @Query("birthday") String birthday);

        /**
         * 更新用户昵称
         */
        @GET("/rest/android/user/updateUserInfo")
        Observable<BaseResponseModel>   updateUserNickName(@Query("userID") String userID, @Query("nickName") String nickName);


        /**
         * 获取用户信息
         */
        @GET("/rest/android/user/getNewUserInfo")
        Observable<BaseResponseModel<UserInfo>> getUserInfo(@Query("userID") String userID);

        /**
         * ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** *****
         * 还是更新用户信息profile  (更新用户头像)
         * ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** *****
         */
        @Multipart
        @POST("/userAction_uploadProfile.action")
        Observable<BaseWrapperResponse>  updateUserAvatar(
                                                             @Part("userID") RequestBody userID
                                                             , @Part("iconType") RequestBody iconType
                                                             , @Part("userIcon\"; filename=\"image.jpg\" ") RequestBody userIcon
        );

        /**
         * 反馈关于信息
         */
        @GET("/loginAction_sendMSG.action")
        Observable<BaseResponseModel<UserInfo>> sendFeedback(@Query("headline") String headline, @Query("content") String content
                        , @Query("phone") String phone, @Query("channel") String channel);




}
