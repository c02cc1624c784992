/*
 * Wraps each backend call the app makes in a NetRequest GET or POST, then turns the listener
 * callbacks into one DataResult passed to the caller's DataResult.Result. The calls cover
 * recommendations, verification codes, login, WX binding, login and registration, collecting
 * videos and clearing red dots. Every method uses the same pattern. It usually passes a GsonParser
 * for the expected bean, passes request code 0, reports failures with the message and the result
 * code as a string, and reports successes with or without the parsed bean. The controller keeps no
 * state of its own. A single shared instance lives in the companion object, and the methods can be
 * called in any order.
 */
package com.calbedor.svideo.repository

import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.consts.AppConstUrl
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.bean.RecommendBean
import com.calbedor.svideo.bean.VerificationCode
import com.calbedor.svideo.bean.WXVertificationCode
import com.calbedor.svideo.consts.CollectionType
import com.calbedor.svideo.ui.mine.bean.BindWXBean
import com.calbedor.svideo.ui.mine.bean.WXInsertPlanBean
import com.calbedor.svideo.ui.mine.bean.WXLoginBean
import com.calbedor.svideo.ui.mine.bean.WXRegistBean
import com.calbedor.uselogin.bean.CodeImageEntity
import com.calbedor.uselogin.bean.UserInfoEntity
import com.calmeria.architecture.data.response.DataResult

// 数据存取控制层
class DataRepositoryController private constructor() {


    /*
    *  @Param url             服务器地址
    *  @Param params          请求参数
    * @Param result           结果回调
    */

    fun getRecommendDataApi(url: String, params: StringHashMap, result: DataResult.Result<RecommendListBean>) {
        // Every method sends request code 0, so the requestCode the listener receives never tells
        // calls apart. Each anonymous listener is bound to its own call, and the GsonParser
        // decides what type response.result will hold.
        NetRequest.doGetRequest(0, url, params, GsonParser(RecommendListBean::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                // Failure always yields null data with the success flag false, and the numeric
                // code is converted to text, so a resultCode of 401 reaches the caller as "401".
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                // The cast targets the type of the GsonParser passed above, because that parser
                // produced the object stored in result.
                val bean = response?.result as RecommendListBean
                result.onResult(DataResult(bean, true))
            }
        })

    }

    /**
     * The GET is sent with null params, so the url passed in must already hold any query it needs.
     * The response is parsed as RecommendBean.
     */
    fun getTestApi(url: String, result: DataResult.Result<RecommendBean>) {
        NetRequest.doGetRequest(0, url, null, GsonParser(RecommendBean::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                val bean = response?.result as RecommendBean
                result.onResult(DataResult(bean, true))
            }
        })


    }

    /**
     * Posts the params and returns the parsed VerificationCode to the caller, unlike
     * getVerificationCode, which reports only success.
     */
    fun getVerificationCodeImg(url: String, params: StringHashMap, result: DataResult.Result<VerificationCode>) {
        NetRequest.doPostRequest(0, url, params, GsonParser(VerificationCode::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                val mCode = response?.result as VerificationCode
                result.onResult(DataResult(mCode, true))
            }
        })

    }

    /**
     * 获取手机验证码
     */
    fun getVerificationCode(url: String, params: StringHashMap, result: DataResult.Result<VerificationCode>) {
        NetRequest.doPostRequest(0, url, params, GsonParser(VerificationCode::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                // The parsed VerificationCode is dropped, so callers can only read the success
                // flag, and data is always null.
                result.onResult(DataResult(null, true))
            }
        })

    }


    /**
     * 获取手机验证码
     */
    fun getWXVerificationCode(url: String, params: StringHashMap, result: DataResult.Result<WXVertificationCode>) {
        // Works like getVerificationCode but parses into WXVertificationCode. The parsed object is
        // also dropped on success.
        NetRequest.doPostRequest(0, url, params, GsonParser(WXVertificationCode::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                result.onResult(DataResult(null, true))
            }
        })

    }


    /**
     * 调用登录
     */
    fun getUserQuickLogin(url: String, params: StringHashMap, result: DataResult.Result<UserInfoEntity>) {
        // On success the parsed UserInfoEntity is handed back as the DataResult data.
        NetRequest.doPostRequest(0, url, params, GsonParser(UserInfoEntity::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                val entityBean = response?.result as UserInfoEntity
                result.onResult(DataResult(entityBean, true))
            }
        })

    }


    /**
     * 图文验证码
     */
    fun getImageCode(url: String, params: StringHashMap, result: DataResult.Result<CodeImageEntity>) {
        // Same POST flow, with the parsed CodeImageEntity returned on success.
        NetRequest.doPostRequest(0, url, params, GsonParser(CodeImageEntity::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                val entityBean = response?.result as CodeImageEntity
                result.onResult(DataResult(entityBean, true))
            }
        })

    }

    /**
     * 收藏/取消收藏视频
     * type 为 CollectionType.COLLECTION_VIDEO 时收藏,否则取消收藏
     */
    fun getVideoCollectionApi(type: Int, params: StringHashMap, result: DataResult.Result<Int>) {
        // Only CollectionType.COLLECTION_VIDEO selects the collect path. Any other type value,
        // including unknown ones, selects uncollect. This method builds its own relative path and
        // resolves it through AppConstUrl.getUrl, while the other methods take a complete url from
        // the caller.
        var url = if (type == CollectionType.COLLECTION_VIDEO) "/api/collect/collect" else "/api/collect/uncollect"
        // No parser is passed here, so the body is not turned into a bean. Although the callback
        // type is Int, success delivers null data.
        NetRequest.doPostRequest(0, AppConstUrl.getUrl(url), params, null
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                result.onResult(DataResult(null, true))
            }
        })

    }


    /**
     * The body is parsed as a String, but success discards it and reports only the flag with null
     * data.
     */
    fun wxRevoke(url: String, params: StringHashMap, result: DataResult.Result<String>) {
        NetRequest.doPostRequest(0, url, params, GsonParser(String::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                result.onResult(DataResult(null, true))
            }
        })

    }

    /*
    *微信开通计划,插入一条关系记录
    */
    fun insertOpenPlant(url: String, params: StringHashMap, result: DataResult.Result<WXInsertPlanBean>) {
        // The parsed WXInsertPlanBean is not passed on. Callers see success with null data.
        NetRequest.doPostRequest(0, url, params, GsonParser(WXInsertPlanBean::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                result.onResult(DataResult(null, true))
            }
        })

    }


    /*
    *是否绑定过微信
    */
    fun getIsExistsBind(url: String, params: StringHashMap, result: DataResult.Result<BindWXBean>) {
        // The only GET besides the recommendation and test calls. Params go with the request, and
        // the body is parsed as BindWXBean.
        NetRequest.doGetRequest(0, url, params, GsonParser(BindWXBean::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                // The nullable cast lets a null result through, which produces a DataResult that
                // says success but has null data. Callers therefore need to check the data as well
                // as the flag.
                val entityBean = response.result as BindWXBean?
                result.onResult(DataResult(entityBean, true))
            }
        })

    }

    /*
    *微信登录
    */
    fun wxLogin(url: String, params: StringHashMap, result: DataResult.Result<WXLoginBean>) {
        NetRequest.doPostRequest(0, url, params, GsonParser(WXLoginBean::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                // As in getIsExistsBind, a null parsed result becomes a successful DataResult with
                // null data.
                val entityBean = response.result as WXLoginBean?
                result.onResult(DataResult(entityBean, true))
            }
        })

    }

    /*
 *微信注册
 */
    fun wxRegist(url: String, params: StringHashMap, result: DataResult.Result<WXRegistBean>) {
        NetRequest.doPostRequest(0, url, params, GsonParser(WXRegistBean::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                // The nullable cast gives the same success-with-null-data case for registration.
                val entityBean = response.result as WXRegistBean?
                result.onResult(DataResult(entityBean, true))
            }
        })

    }

    /**
     * 清除红点
     */
    fun clearRedDotRequst(url: String, params: StringHashMap, result: DataResult.Result<String>) {
        NetRequest.doPostRequest(0, url, params, GsonParser(String::class.java)
                , null, object : RequestListener {
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, data: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }

            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, data: Any?) {
                // The parsed String, possibly null, is passed straight through as the data of a
                // successful result.
                result.onResult(DataResult(response.result as String?, true))
            }
        })
    }

    companion object {

        // 单例对象
        @get:JvmName("instanceValue")
        val instance: DataRepositoryController = DataRepositoryController()

        /**
         * Returns the same object as instance, so Kotlin callers and Java callers using
         * getInstance() share one controller.
         */
        fun getInstance(): DataRepositoryController = instance
    }
}
