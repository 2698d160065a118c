/*
 * Declares each server endpoint as a Retrofit method, which Retrofit turns into an HTTP POST to a
 * path under the base URL set in ZcglHttpMethods. Parameters go as URL query parameters through
 * @QueryMap, not as a form or JSON body, and @HeaderMap entries become request headers; each map
 * value is sent in its string form. Each method returns a cold Observable from the RxJava call
 * adapter, so no request is made until ZcglHttpMethods subscribes to it. The reply body is then
 * parsed by Gson into the declared response class.
 */
package com.landevel.youqu.zcgl.network;

import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.personcenter.UploadHeadImageBean;
import com.landevel.youqu.zcgl.response.ApprovalListResponse;
import com.landevel.youqu.zcgl.response.BaseDataResponse;
import com.landevel.youqu.zcgl.response.CommonResponse;
import com.landevel.youqu.zcgl.response.ContractListResponse;
import com.landevel.youqu.zcgl.response.CostListResponse;
import com.landevel.youqu.zcgl.response.DesignListResponse;
import com.landevel.youqu.zcgl.response.FileListResponse;
import com.landevel.youqu.zcgl.response.LabourServicesListResponse;
import com.landevel.youqu.zcgl.response.LogListResponse;
import com.landevel.youqu.zcgl.response.MaterialAndEquipmentListResponse;
import com.landevel.youqu.zcgl.response.MenuListResponse;
import com.landevel.youqu.zcgl.response.MoneyBackListResponse;
import com.landevel.youqu.zcgl.response.ProjectImplementationListResponse;
import com.landevel.youqu.zcgl.response.ProjectListResponse;
import com.landevel.youqu.zcgl.response.ProjectSummaryListResponse;
import com.landevel.youqu.zcgl.response.ProjectTypeResponse;
import com.landevel.youqu.zcgl.response.ReportFormListResponse;
import com.landevel.youqu.zcgl.response.ZcglLoginResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ZcglNetworkService {

    /**
     * Login sends only a query map and no header map.
     */
    @POST("app/login/login")
    Observable<ZcglLoginResponse> login(@QueryMap Map<String, String> map);

    /**
     * 合同台账
     */
    @POST("app/project/contract/findList")
    Observable<ContractListResponse> getContractList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * Same path as modifyPwd at the end; the two differ only in map value types.
     */
    @POST("app/user/editPassword")
    Observable<BaseResponse> modifyPassword(@QueryMap Map<String, String> mapQuery, @HeaderMap Map<String, String> mapHead);

    /**
     * 费用台账
     */
    @POST("app/project/cost/findList")
    Observable<CostListResponse> getCostList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);


    /**
     * Same endpoint as getApprovalList; the same reply is parsed into ProjectListResponse here and
     * into ApprovalListResponse there, and Gson fills only the fields each class declares.
     */
    @POST("app/project/projectApproval/findList")
    Observable<ProjectListResponse> getProjectList(@QueryMap Map<String, String> mapQuery, @HeaderMap Map<String, String> mapHead);


    /**
     * Returns CommonResponse rather than BaseResponse, unlike the other workBook calls that write
     * data.
     */
    @POST("app/project/workBook/checkWorkTime")
    Observable<CommonResponse> checkAddLog(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    @POST("app/project/workBook/findList")
    Observable<LogListResponse> getLogList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    @POST("app/project/workBook/insertWorkBook")
    Observable<BaseResponse> submitLog(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    @POST("app/login/loginOut")
    Observable<BaseResponse> logOut(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * Like findPwd below, this is called without a header map.
     */
    @POST("app/user/getVerificationCode")
    Observable<BaseResponse> getZcglVerificationCode(@QueryMap Map<String, String> mapQuery);

    @POST("app/user/forgotPassword")
    Observable<BaseResponse> findPwd(@QueryMap Map<String, String> mapQuery);

    @POST("app/project/menu/findList")
    Observable<MenuListResponse> getMenuList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    @POST("app/project/receivable/findList")
    Observable<MoneyBackListResponse> getMoneyBackList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * Shares its path with getProjectList but takes Object-valued maps.
     */
    @POST("app/project/projectApproval/findList")
    Observable<ApprovalListResponse> getApprovalList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    @POST("app/project/design/findList")
    Observable<DesignListResponse> getDesignList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    @POST("app/project/materialEquipment/findList")
    Observable<MaterialAndEquipmentListResponse> getMaterialAndEquipmentList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    @POST("app/project/projectSummary/findList")
    Observable<ProjectSummaryListResponse> getProjectSummaryList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * 回显数据
     */
    @POST("app/project/projectApproval/getById")
    Observable<BaseDataResponse> getBaseData(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * 项目类型
     */
    @POST("app/project/projectImplementation/projectImplementationClassif")
    Observable<ProjectTypeResponse> getProjectType(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * 实施
     */
    @POST("app/project/projectImplementation/selectStageClassifList")
    Observable<ProjectImplementationListResponse> getImplementation(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * 附件
     */
    @POST("app/fileCenter/fileCenter/findList")
    Observable<FileListResponse> getFileList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * 项目报表
     */
    @POST("app/project/projectSummary/selectProjectReportList")
    Observable<ReportFormListResponse> getReportFormList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);


    /**
     * 修改项目日志
     */
    @POST("app/project/workBook/updateWorkBook")
    Observable<BaseResponse> modifyLog(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * 劳务单位
     */
    @POST("app/bidding/labor/findList")
    Observable<LabourServicesListResponse> getLabourServicesList(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);

    /**
     * 上传文件
     */
    @POST("app/fileCenter/fileCenter/insert")
    Observable<BaseResponse> uploadFile(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);


    @Multipart
    @POST("app/user/editImgUpload")
    Observable<UploadHeadImageBean> uploadHeadImage(@Part("file\"; filename=\"multipartFile") RequestBody fileBody, @QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);


    /**
     * Posts to the same path as modifyPassword but takes Object-valued maps.
     */
    @POST("app/user/editPassword")
    Observable<BaseResponse> modifyPwd(@QueryMap Map<String, Object> mapQuery, @HeaderMap Map<String, Object> mapHead);
}
