/*
 * Fetches, posts and likes a video's comments through NetRequest, and turns comment pages from the
 * server into flat lists for the comment screen. Each public method puts its query parameters in a
 * StringHashMap, sends the request and reports back through a DataResult.Result callback; error
 * callbacks pass the message and the result code with a false flag. Pages that contain items are
 * reworked on an IO coroutine by dealData or dealSeData. These set each item's liked flag from the
 * local CommentPriseDao table when the user is logged in, and drop any item whose replyid is in
 * CommentBottomFragment.commentFilterList. commentPrise writes the new like state into that same
 * table through insert, so later page loads show it.
 */
package com.calbedor.svideo.repository

import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.GsonParserForArray
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.net.StringResultParser
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.comment.CommentBean
import com.calbedor.svideo.bean.comment.CommentList
import com.calbedor.svideo.bean.comment.PriseBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.ui.comment.CommentBottomFragment
import com.calbedor.svideo.ui.comment.db.CommentPriseDao
import com.calbedor.svideo.ui.comment.db.CommentPriseInfo
import com.calbedor.svideo.ui.home.db.VideoItemDatabase
import com.calbedor.svideo.utils.StringUtils
import com.google.gson.reflect.TypeToken
import com.calmeria.architecture.data.response.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The private constructor means the only instance is the one held by the companion object.
 */
class CommentRepositoryController private constructor() {

    private val COMMENT_ADD_URL = "https://video-api.example/api/comment/add"
    private val COMMENT_LIST_TOP = "https://video-api.example/api/comment/listtop"
    private val COMMENT_PRISE = "https://video-api.example/api/comment/like"
    private val COMMENT_LIST_SECOND = "https://video-api.example/api/comment/listsecond"
    companion object {

        /**
         * Built eagerly when the companion is initialized; getInstance returns this same object on
         * every call.
         */
        private val instance = CommentRepositoryController()

        fun getInstance()= instance

    }

    /**
     * Sends the login ticket and vid, decodes the array into ArrayList<TemplateComment> and passes
     * it on with success true. onRequestError is empty, so result gets no call when the request
     * fails.
     */
    fun getCommentTemplate(vid:String?,result: DataResult.Result<List<TemplateComment>>){
        val map = StringHashMap()
        map.put("ucticket", UserHelper.getInstance().getPcpopclub())
        map.put("vid", vid)
        NetRequest.doGetRequest(0, AppConstUrl.COMMENT_TEMPLATE_FETCH, map, GsonParserForArray(object : TypeToken<ArrayList<TemplateComment>>() {}.type) , null, object : RequestListener {
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity?, eDataFrom: EDataFrom?,entity: Any?) {
                val list = response?.result as MutableList<TemplateComment>
                result.onResult(DataResult(list,true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String?,entity: Any?) {
            }
        })
    }

    /**
     * Loads one page of top-level comments, ten at a time. next is the paging cursor and is sent
     * unchanged, so null asks for the first page. uid is sent as the text form of
     * UserHelper.userId.
     */
    fun getCommentTopData(vid:String?,next:String?,result: DataResult.Result<CommentList> ) {
        var map = StringHashMap();
        LogUtils.e("======getCommentTopData======")
        map.put("ucticket", UserHelper.getInstance().getPcpopclub());
        map.put("pagesize", "10");
        map.put("vid", vid.toString())
        map.put("uid", UserHelper.getInstance().userId.toString());
        map.put("next", next)
        NetRequest.doGetRequest(0, COMMENT_LIST_TOP, map, GsonParser(CommentList::class.java), null, object : RequestListener {
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom,entity: Any?) {
                val commentList = response.result
                // There are three outcomes. A non-empty list is flattened by dealData. An empty or
                // null list returns the CommentList unchanged. A result that is not a CommentList
                // yields null data, through the as? cast, still with success true.
                if(commentList!=null&&commentList is CommentList){
                    val list = commentList.list
                    if(list!=null&&list.size>0){
                        // The async block on Dispatchers.IO keeps dealData's database queries off
                        // the main thread. Awaiting it inside a Main launch means result.onResult
                        // runs on the main dispatcher.
                        GlobalScope.launch (Dispatchers.Main){
                            val list = GlobalScope.async(Dispatchers.IO){
                                dealData(vid,commentList.list!!)
                            }.await()
                            // The server's nested list is replaced by the flattened one, which
                            // holds parents, their replies and any load-more rows.
                            commentList.list = list.toMutableList()
                            result.onResult(DataResult(commentList,true))
                        }
                    }else{
                        val value = response.result as CommentList
                        result.onResult(DataResult(value,true))
                    }
                }else{
                    val value = response.result as? CommentList
                    result.onResult(DataResult(value,true))
                }


            }
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String,entity: Any?) {
                result.onResult(DataResult(null,false,message,resultCode.toString()))
            }
        });
    }

    /*
       二级评论列表
     */
    fun getCommentSecondData(position: Int,vid:String?,freplyid:String,next: String?,result: DataResult.Result<CommentList>) {
        if(vid==null){
            return
        }
        var map = StringHashMap();
        map.put("pagesize", "5");
        map.put("vid", vid.toString())
        map.put("next", next);
        map.put("freplyid", freplyid)
        NetRequest.doGetRequest(0, COMMENT_LIST_SECOND, map, GsonParser(CommentList::class.java), null, object : RequestListener {
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom,entity: Any?) {
                val commentList = response.result
                if(commentList!=null&&commentList is CommentList){
                    val list = commentList.list
                    if(list!=null&&list.size>0){
                        // The caller's position travels inside the CommentList, so the reply page
                        // comes back tied to the row that asked for it.
                        commentList.position = position
                        GlobalScope.launch (Dispatchers.Main){
                            val dealSeData = GlobalScope.async(Dispatchers.IO){
                                dealSeData(vid, commentList)
                            }.await()
                            result.onResult(DataResult(dealSeData,true))
                        }
                    }else{
                        // Unlike getCommentTopData, an empty page gives null data rather than an
                        // empty CommentList, still flagged as success.
                        result.onResult(DataResult(null,true))
                    }
                }else{
                    result.onResult(DataResult(null,true))
                }
            }
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String,entity: Any?) {
                result.onResult(DataResult(null,false,message,resultCode.toString()))
            }
        });
    }

    /*
   处理二级数据
    */
    private  fun dealSeData(vid: String?,commentList:CommentList):CommentList{
        val instance = UserHelper.getInstance()
        var userId: Int? = null
        // The DAO is opened only for a logged-in user. Otherwise the like lookups below are
        // skipped and islike keeps the server value.
        val dao:CommentPriseDao?
        if(instance.isLogin){
            userId = instance.userId
            dao = VideoItemDatabase.getDatabase(GlobalApplication.getGlobalContext(),null).priseDao()
        }else{
            dao = null
        }
        val dataBeanListTemp: MutableList<CommentBean> = ArrayList()
        val dataBeans: List<CommentBean>? = commentList.list
        if (dataBeans != null && dataBeans.size > 0) {
            for (dataBean in dataBeans) {
                if(instance.isLogin&&dao!=null&&userId!=null){
                    if(!vid.isNullOrEmpty()&&dataBean.replyid!=null){
                        //赞状态处理
                        dataBean.userinfo?.let { userinfo->
                            dao.queryVideoById(userId,vid,dataBean.replyid!!.toString())?.let {
                                // A stored priseState of 1 means liked; insert writes 1 for a like
                                // and 0 for a cancel.
                                userinfo.islike = (it.priseState==1)
                            }
                        }
                    }
                }
                // The filter check comes after the like lookup, so filtered items are still
                // queried but never reach the output.
                if(CommentBottomFragment.commentFilterList!=null&&CommentBottomFragment.commentFilterList!!.contains(dataBean.replyid!!)){
                    continue
                }
                dataBeanListTemp.add(dataBean) //直接给父项添加
            }
        }
        commentList.list = dataBeanListTemp
        return commentList
    }

    /*
        处理一级评论数据
     */
    private fun dealData(vid: String?,dataBeanList : List<CommentBean>): List<CommentBean>{
        val dataBeanListTemp: MutableList<CommentBean> = ArrayList()
        val instance = UserHelper.getInstance()
        val userId: Int?
        val dao:CommentPriseDao?
        if(instance.isLogin){
            userId = instance.userId
            dao = VideoItemDatabase.getDatabase(GlobalApplication.getGlobalContext(),null).priseDao()
        }else{
            userId = null
            dao = null
        }
      for (dataBean in dataBeanList) {
            // sublist is captured here because it is set to null a few lines below.
            val childList: List<CommentBean>? = dataBean.sublist
          if(instance.isLogin&&dao!=null&&userId!=null){
              if(!vid.isNullOrEmpty()&&dataBean.replyid!=null){
                  //赞状态处理
                  dataBean.userinfo?.let {
                        dao.queryVideoById(userId,vid,dataBean.replyid!!.toString())?.let { priseInfo ->
                           it.islike = priseInfo.priseState==1
                        }
                  }
              }
          }
            dataBean.level = 0
            dataBean.sublist = null //二级评论平铺到列表中
          // Because continue runs before the replies are added, a filtered parent drops its inline
          // replies and its load-more row with it.
          if(CommentBottomFragment.commentFilterList!=null&&CommentBottomFragment.commentFilterList!!.contains(dataBean.replyid!!)){
                  continue
              }
            dataBeanListTemp.add(dataBean) //直接给父项添加
            if (childList != null && childList.size > 0) { //二级评论数大于0，去添加二级评论
                // Replies are not checked against commentFilterList, and their level is left as
                // received.
                for (secondDataBean in childList) {
                    //赞状态处理
                    if(instance.isLogin&&dao!=null&&userId!=null){
                    if(!vid.isNullOrEmpty()&&secondDataBean.replyid!=null){
                        //赞状态处理
                        secondDataBean.userinfo?.let {
                            dao.queryVideoById(userId,vid,secondDataBean.replyid!!.toString())?.let { priseInfo ->
                                it.islike = priseInfo.priseState==1
                            }
                        }
                    }
                    }
                    dataBeanListTemp.add(secondDataBean)
                }
                val replaycount = dataBean.replaycount //原始评论总数
                // A null replaycount, or one no larger than the number of inline replies, adds no
                // load-more row. For example, 3 replies with replaycount 3 adds none.
                if (replaycount != null && replaycount > childList.size) { //总数大于已加载的二级评论数，去添加更多
                    // The last inline reply supplies the cursor. Its replyid becomes next and its
                    // freplyid the parent id, the same two values getCommentSecondData sends to
                    // fetch the rest.
                    val last = childList[childList.size - 1]
                    val otherBean = CommentBean()
                    otherBean.level = 2
                    otherBean.next = last.replyid
                    otherBean.freplyid = last.freplyid
                    otherBean.loadMoreText = StringUtils.getString(R.string.all_reply_count,replaycount)
                    dataBeanListTemp.add(otherBean)
                }
            }
        }
        return dataBeanListTemp

    }


    /*
      发布评论
    */
    fun commentAdd(rcontent:String,vid:String,targetreplyid:String?,targetreplyuserid:String?,result: DataResult.Result<CommentBean>){
        val map = StringHashMap()
        map.put("rcontent", rcontent)
        map.put("vid", vid)
        map.put("targetreplyid", targetreplyid)
        map.put("targetreplyuserid", targetreplyuserid)
        NetRequest.doPostRequestWithTimeOut(5, 0, COMMENT_ADD_URL, map, GsonParser(CommentBean::class.java), null, object : RequestListener {
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom,entity: Any?) {
                // A success whose body is not a CommentBean still reports success true, with null
                // data.
                if(response.result is CommentBean){
                    val data = response.result as CommentBean
                    result.onResult(DataResult(data,true))
                }else{
                    result.onResult(DataResult(null,true))
                }

            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String,entity: Any?) {
                result.onResult(DataResult(null,false,message,resultCode.toString()))
            }
        });
    }

    /*
     点赞
    */
    fun commentPrise(position: Int,vid: String,replyid:String,isCancel:Int,result: DataResult.Result<PriseBean>){
        val map = StringHashMap()
        map.put("replyid", replyid)
        map.put("vid", vid)
        map.put("iscancel", isCancel.toString())
        NetRequest.doGetRequest(0, COMMENT_PRISE, map, StringResultParser(), null, object : RequestListener {
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom,entity: Any?) {
                 if(response.result is String){
                     // The local table update starts on IO but is not awaited. result.onResult can
                     // therefore run before the table is written.
                     GlobalScope.launch(Dispatchers.IO) {
                         insert(vid, replyid,isCancel)
                     }
                    val data:String = response.result as String
                     result.onResult(DataResult(PriseBean(position,data),true))
                 }else{
                     // No database write happens on this path or on error, so the local like state
                     // changes only when the server answers with a String.
                     result.onResult(DataResult(PriseBean(position,null),true))
                 }
            }
            override fun onRequestError(requestCode: Int, resultCode: Int, message: String,entity: Any?) {
                result.onResult(DataResult(PriseBean(position,null),false,message,resultCode.toString()))
            }
        });
    }

    /*
        保存点赞状态到数据库
    */
     private suspend fun insert(vid:String?,replyid:String?,isCancel:Int) {
            val instance = UserHelper.getInstance()
            val userId: Int?
            val dao: CommentPriseDao?
            if(instance.isLogin){
                userId = instance.userId
                dao = VideoItemDatabase.getDatabase(GlobalApplication.getGlobalContext(),null).priseDao()
            }else{
                userId = null
                dao = null
            }
            if(instance.isLogin&&dao!=null&&userId!=null){
                if(!vid.isNullOrEmpty()&&!replyid.isNullOrEmpty()){
                    // Looks up the existing row first, so each user, vid and replyid keeps one
                    // entry that is updated rather than duplicated.
                    val oldPrise = dao.queryVideoById(userId, vid, replyid)
                    if(oldPrise==null){
                        dao.insert(CommentPriseInfo(vid,userId,replyid,if(isCancel==0) 1 else 0));
                    }else{
                        oldPrise.priseState = if(isCancel==0) 1 else 0
                        dao.updateUserByUser(oldPrise)
                    }
                }
            }

    }
}
