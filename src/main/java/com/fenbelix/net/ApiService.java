/*
 * Declares the HTTP endpoints the app calls for locks, gjx boxes, controllers, keys, offline
 * tasks, login and registration. Retrofit generates the implementation from the annotations and
 * resolves each relative path against the base URL it was built with. Every method returns a
 * Flowable of ApiResult wrapping a response type, and the request is made when that Flowable is
 * subscribed to. For login, getVerify yields a VerifyBean whose Map carries an image and a uuid,
 * and login sends its own uuid field together with imageCode. Lock, box and record lists come
 * wrapped in BaseBean, while controller, key and offline results use their own types.
 */
package com.fenbelix.net;

import com.fenbelix.net.bean.ApiResult;
import com.fenbelix.net.bean.AuthorizeBean;
import com.fenbelix.net.bean.BaseBean;
import com.fenbelix.net.bean.LoginBean;
import com.fenbelix.net.bean.ModelByName;
import com.fenbelix.net.bean.RegisterBean;
import com.fenbelix.net.bean.VerifyBean;
import com.fenbelix.net.bean.box.BoxAlarm;
import com.fenbelix.net.bean.box.BoxItem;
import com.fenbelix.net.bean.box.BoxRecod;
import com.fenbelix.net.bean.controller.ControllerBean;
import com.fenbelix.net.bean.controller.ControllerDetail;
import com.fenbelix.net.bean.key.KeyBean;
import com.fenbelix.net.bean.key.KeyRecordBean;
import com.fenbelix.net.bean.lock.ListItem;
import com.fenbelix.net.bean.lock.LockItem;
import com.fenbelix.net.bean.offline.OfflineBean;
import com.fenbelix.net.bean.record.KeyRecord;
import com.fenbelix.net.bean.record.LockRecordBean;
import com.fenbelix.net.bean.user.UserBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 获取锁的信息
     *
     * @param pageNum  页码
     * @param pageSize 页面显示条数
     */
    @FormUrlEncoded
    @POST("drManageSys/elockManagement/elockDeviceManagement/getElockDevice")
    Flowable<ApiResult<BaseBean<LockItem>>> getElockDevice(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取box
     *
     * @param pageSize     页面显示条数
     * @param pageNum      页码
     * @param departmantId 部门ID
     * @param gjxStatusId  状态ID
     * @param gjxParamId   电池电量ID
     */
    @FormUrlEncoded
    @POST("drManageSys/gjxManagement/gjxDeviceManagement/ajax_getGjxDevice")
    Flowable<ApiResult<BaseBean<BoxItem>>> getGjxDevice(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum,
                                                        @Field("department.id") String departmantId,
                                                        @Field("gjxStatus.id") String gjxStatusId,
                                                        @Field("gjxParam.id") String gjxParamId);

    /**
     * 登录
     *
     * @param userName  用户名
     * @param password  密码
     * @param imageCode 图验
     * @param uuid      图验id
     */
    @FormUrlEncoded
    @POST("drManageSys/login")
    Flowable<ApiResult<LoginBean>> login(@Field("userName") String userName,
                                         @Field("password") String password,
                                         @Field("imageCode") String imageCode,
                                         @Field("uuid") String uuid);

    /**
     * 获取图验
     */
    @GET("drManageSys/login/getVerify")
    Flowable<ApiResult<VerifyBean>> getVerify();

    /**
     * 注册
     */
    @POST("drManageSys/login/register")
    Flowable<ApiResult<Object>> postRegister(@Query("phone") String phoneNumber, @Query("smsCode") String verifyCode, @Body RegisterBean registerBean); //post

    /**
     * 获取验证码
     */
    @POST("drManageSys/login/getCode")
    Flowable<ApiResult<Object>> getVerifyCode(@Query("phoneNumber") String phoneNumber);

    /**
     * 上传锁的状态记录
     */
    @POST("drManageSys/elockManagement/elockRecordQuery/newElockRecord")
    Flowable<ApiResult<VerifyBean>> postElockRecord();

    /**
     * 获取当前用户信息
     */
    @GET("drManageSys/login/userinfo")
    Flowable<ApiResult<UserBean>> getUserInfo();

    /**
     * 获取电磁锁开关记录
     *
     * @param lockId   锁id
     * @param pageNum  页码
     * @param pagerSize 页码大小
     */
    @POST("drManageSys/elockManagement/elockRecordQuery/getElockRecord")
    Flowable<ApiResult<BaseBean<ListItem>>> getElockRecord(@Query("id") int lockId,
                                                           @Query("pageNum") int pageNum, @Query("pageSize") int pagerSize);

    /**
     * 获取控制器列表
     *
     * @param pageNum  页码
     * @param pageSize 页面显示条数
     */
    @POST("drManageSys/nc-controller/page")
    Flowable<ApiResult<ControllerBean>> getControllerDevice(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取控制器运行信息
     *
     * @param runningId 控制器ID
     */
    @FormUrlEncoded
    @POST("drManageSys/nc-record/page")
    Flowable<ApiResult<ControllerDetail>> getControllerRecord(@Field("id") int runningId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取综合箱的开关信息
     *
     * @param gjxId    箱体ID
     * @param pageNum  页码
     * @param pageSize 没页显示条数
     */
    @POST("drManageSys/gjxManagement/gjxRecordQuery/ajax_getGjxDoorRecord")
    Flowable<ApiResult<BaseBean<BoxRecod>>> getBoxRecord(@Query("gjx.id") int gjxId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取报警信息
     *
     * @param gjxId        箱体ID
     * @param departmantId 部门ID
     * @param usertype     用户类型
     * @param userName     用户名
     * @param pageNum      请求页码
     * @param pageSize     没页显示条数
     */
    @POST("drManageSys/gjxManagement/gjxRecordQuery/ajax_getGjxAlertRecord")
    Flowable<ApiResult<BaseBean<BoxAlarm>>> getGjxAlertRecord(@Query("gjx.id") int gjxId,
                                                              @Query("gjx.department.id") String departmantId,
                                                              @Query("type.id") String usertype,
                                                              @Query("user.userName") String userName,
                                                              @Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize);

    /**
     * 获取钥匙的信息
     *
     * @param pageNum  页码
     * @param pageSize 页面显示条数
     */
    @FormUrlEncoded
    @POST("drManageSys/et-key/page")
    Flowable<ApiResult<KeyBean>> getKeyDevice(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取钥匙的使用记录
     *
     * @param id       钥匙id
     * @param pageNum  页码
     * @param pageSize 页码大小
     */
    @POST("drManageSys/et-action-record/page")
    Flowable<ApiResult<KeyRecordBean>> getKeyRecord(@Query("id") int id, @Query("pageNum") int pageNum,
                                                    @Query("pageSize") int pageSize);

    /**
     * 获取离线数据(根据状态获取)
     *
     * @param status   离线状态
     * @param pageNum  显示页数
     * @param pageSize 每页显示条数
     */
    @POST("drManageSys/et-authorize/page-down")
    Flowable<ApiResult<OfflineBean>> getDownloadTask(@Query("num") String status, @Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize);

    /**
     * 上传钥匙的使用记录
     */
    @POST("drManageSys/et-action-record")
    Flowable<ApiResult<Object>> newKeyRecord(@Body KeyRecord record);

    /**
     * 上传电磁锁使用记录
     */
    @POST("drManageSys/elockManagement/elockRecordQuery/newElockRecord")
    Flowable<ApiResult<Object>> newElockRecord(@Body LockRecordBean record);

    /**
     * 获取电磁锁型号通过名字
     *
     * @param sn 锁的SN
     */
    @GET("drManageSys/elockManagement/elockDeviceManagement/getModelByName")
    Flowable<ApiResult<ModelByName>> getModelByName(@Query("name") String sn);

    /**
     * 获取电磁锁权限
     *
     * @param lockNumber 锁的序列号
     * @param device     设备号
     */
    @GET("drManageSys/elockManagement/elockAuthorize/authorize/{lockId}/{name}")
    Flowable<ApiResult<AuthorizeBean>> getAuthorize(@Path("lockId") String lockNumber, @Path("name") String device);

}
