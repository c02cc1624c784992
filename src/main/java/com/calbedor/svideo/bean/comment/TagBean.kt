package com.calbedor.svideo.bean.comment

/**
 * One entry of CommentContentBean.tags, filled by Gson. No caller reads a field of it, so it keeps none.
 */
class TagBean
