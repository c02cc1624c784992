/*
 * An edit text that caps input at a maximum character count, colours every #topic it contains and
 * tells a listener which topic is being typed. Each change goes through the attached watcher.
 * onTextChanged restyles the text through refreshTextStyle while the watcher is detached, and
 * afterTextChanged cuts off anything past mMaxCount. refreshTextStyle compares the topics it finds
 * with the topics list from the previous pass to pick the topic being edited and stores it in
 * currentEditTopic. insertTopic reads currentEditTopic to either replace the partial topic that
 * ends at the caret or insert a new one, clipping the result at mMaxCount.
 */
package com.calbedor.svideo.widgets.topic

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.util.regex.Pattern

class TopicEditTextView : AppCompatEditText {
    private var mListener: OnEditChangeListener? = null
    private val TAG = TopicEditTextView::class.java.simpleName
    /**
     * Maximum number of characters allowed; it starts at 90 and is changed through setMaxCount.
     */
    private var mMaxCount = 90
    /**
     * Trimmed topics found by the previous refresh, which recordEditTopic compares against the new
     * matches.
     */
    private val topics = mutableListOf<String>()
    private var topicTextColor = -0x1
    internal var topicMaxLength = Int.MAX_VALUE //话题最大长度
    private var topicMaxLengthTip = "超过话题最大长度时提示文本" //超过最大话题最大长度时提示文本
    /**
     * Holds "#" right after a # is typed, otherwise the first newly appearing topic (trimmed, with
     * its #), or empty.
     */
    private var currentEditTopic = ""//编辑中的话题

   /**
    * A topic is # followed by characters other than #, | and whitespace, ending at whitespace or
    * the end of the text; e.g. "#cat dog #car" matches "#cat " and "#car".
    */
   private val regex = "#[^#|\\s]+?\\s|#[^#|\\s]+?$"

    /**
     * Built on first access, so it uses topicMaxLength as it is at that moment.
     */
    private val lengthRegex  by lazy {
        "#[^#|\\s]{$topicMaxLength,}?\\s|#[^#]{$topicMaxLength,}?$"
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        addTextChangedListener(object : TextWatcher {


            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeStr = s
            }

            var beforeStr: CharSequence? = null
            // Text longer than mMaxCount is not restyled here; afterTextChanged truncates it, and
            // that truncation starts a new change cycle.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    setText("")
                    mListener?.onTextChanged(s, 0, mMaxCount)
                } else if (mMaxCount >= s.length) {
                    // The watcher is removed because refreshTextStyle calls setText, which would
                    // otherwise re-enter this callback recursively.
                    removeTextChangedListener(this)
                    mListener?.onTextChanged(s, s.length, mMaxCount)
                    refreshTextStyle(text.toString())
                    addTextChangedListener(this)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    //防超限过多字符
                    var isOver = false
                    if (s.length > mMaxCount) {
                        isOver = true
                        // Truncating resets the text, and the caret is placed at the new end.
                        setText(s.subSequence(0, mMaxCount).toString())
                        setSelection(mMaxCount)
                        mListener?.onOverMaxCount()
                    }
                    // Reports the capped length when the text was truncated, otherwise the actual
                    // length.
                    mListener?.afterTextChanged(s, if(isOver) mMaxCount else s.length , mMaxCount)
                }
            }
        })
    }
    // 监听状态
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }


    private fun refreshTextStyle(input: CharSequence) {
        val p = Pattern.compile(regex)
        // The caret is saved because setText moves it; it is restored right after.
        val selectionStart = selectionStart
        val topicArray = mutableListOf<String>()
        val matcher = p.matcher(input)
        // Starts from an unstyled copy so that colours on text that no longer matches are dropped.
        var ssb = clearStyle(input)
        while (matcher.find()) { // 查找匹配的话题
            val topic = matcher.group()
            topicArray.add(topic.trim())
            val startIndex = matcher.start()
            val endIndex = matcher.end()
            ssb = setSpanColor(ssb, topicTextColor, startIndex, endIndex)
        }
        setText(ssb)
        setSelection(selectionStart)
        // A # just before the caret means a new topic is starting: "#" is reported, and the
        // comparison is skipped, so topics stays as it was.
        if(input.isNotBlank() && selectionStart <= input.length && selectionStart > 0 && input[selectionStart - 1].toString() == "#"){
            currentEditTopic =  "#"
            mListener?.onTopicText("#")
        }else{
            recordEditTopic(topicArray)
        }
    }

    /**
     * 记录编辑话题
     */
    private fun recordEditTopic(topicArray:MutableList<String>){
        // A topic counts as edited when it was absent from the previous pass; e.g. previous [#ca]
        // and now [#car] gives "#car", which is reported as "car".
        val selectTopics = mutableListOf<String>()
        topicArray.iterator().forEach {
            if(!(topics.contains(it))){
                selectTopics.add(it)
            }
        }
        if(selectTopics.isNotEmpty()){
            currentEditTopic = selectTopics.first()
            mListener?.onTopicText(currentEditTopic.replaceFirst("#",""))
        }else{
            currentEditTopic = ""
            mListener?.onTopicText("")
        }
        topics.clear()
        topics.addAll(topicArray)
    }

    /**
     * 自动插入话题
     */
    fun insertTopic(topic: String,isReplace:Boolean = true) {
        // Builds the text to insert, ending in a space; e.g. "car" becomes "#car " whether or not
        // a "#" is pending, and with "#" pending "#car" also becomes "#car ", because the pending
        // # is replaced.
        val realTopic = if(topic == "#") "#" else if("#" == currentEditTopic && !topic.startsWith("#")){  "#$topic " }else if ("#" == currentEditTopic){
            "$topic "
        }else "#$topic "
        val currentSelect = selectionStart
        // 替换文本会触发文本监听并改写 currentEditTopic，这里先保留原值
        val editTopic = currentEditTopic
        // Replacement only happens when the characters just before the caret equal editTopic.
        if(editTopic.isNotEmpty() && isReplace && text?.startsWith(editTopic, currentSelect - editTopic.length) == true){
            // Replacement needs the edited topic to end at the caret. With "#" pending at caret 5,
            // "car" becomes "#car " over [4,5) and the caret moves to 9.
            if(currentSelect + realTopic.length  <=  mMaxCount ){
                setText(text?.replace(currentSelect  - editTopic.length ,currentSelect,realTopic))
                setSelection( currentSelect + (realTopic.length - editTopic.length))
            }else if(editTopic != "#"){
                // The replacement is cut to mMaxCount - start characters; e.g. with a cap of 10,
                // start 6 and "#cars ", it keeps "#car" and reports that the maximum was exceeded.
                val start = currentSelect - editTopic.length
                val insertStr = realTopic.substring(0, minOf(realTopic.length, mMaxCount - start))
                setText(text?.replace(start, currentSelect, insertStr))
                setSelection(start + insertStr.length)
                if (insertStr.length < realTopic.length) mListener?.onOverMaxCount()
            }else{
                setOverMaxCount(currentSelect,realTopic)
            }
        }else if(currentSelect + realTopic.length <=  mMaxCount){
            // The topic is recorded before the insert so that the refresh the insert triggers does
            // not report it as newly edited.
            setInsertTopicList(true,realTopic)
            text?.insert(currentSelect, realTopic)
            setSelection(currentSelect + realTopic.length)
        }else{
            setOverMaxCount(currentSelect,realTopic,true)
        }

    }

    /**
     * 超过最大字数 处理瞬时
     */
    private fun setOverMaxCount(currentSelect:Int,realTopic:String,isInsert:Boolean = false){
        text?.apply {
            // With "#" pending, the leading # of realTopic is dropped because the text already
            // holds one; e.g. cap 10, caret 7 and "#cars " gives "car". Otherwise mMaxCount -
            // currentSelect characters are kept.
            val insertStr =  if("#" == currentEditTopic && mMaxCount - currentSelect + 1 >= 1 ) realTopic.substring( 1,mMaxCount - currentSelect + 1) else realTopic.substring(0, mMaxCount - currentSelect)
            setInsertTopicList(isInsert,insertStr)
            insert(currentSelect,insertStr)
            // The caret moves to the end of the text.
            setSelection(length)
        }
        mListener?.onOverMaxCount()
    }

    /**
     * Adds the trimmed topic only when isInsert is true and the topic is not already listed.
     */
    private fun setInsertTopicList(isInsert:Boolean = false,realTopic:String){
        if(isInsert){
            val insertTopicStr = realTopic.trim()
            if (!topics.contains(insertTopicStr)) {
                topics.add(insertTopicStr)
            }
        }
    }

    private fun clearStyle(text: CharSequence): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        // Removes every span copied from the input, including the earlier topic colours.
        ssb.clearSpans()
        return ssb
    }

    private fun setSpanColor(
        ssb: SpannableStringBuilder,
        color: Int,
        startIndex: Int,
        endIndex: Int
    ): SpannableStringBuilder {
        ssb.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    /**
     * 设置最大输入个数
     */
    fun setMaxCount(maxCount: Int) {
        // Only later edits are affected; text that is already longer is truncated on its next
        // change.
        mMaxCount = maxCount
    }

    /**
     * 设置文本颜色
     */
    fun setSpanColor(color: Int) {
        // Applies only to spans created by later refreshes.
        topicTextColor = color
    }

    /**
     * 设置监听
     */
    fun setOnEditChangeListener(listener: OnEditChangeListener?) {
        mListener = listener
    }


    interface OnEditChangeListener {
        /**
         * 输入框内容改变监听事件
         * @param s
         * @param length    实时输入的字数
         * @param maxCount  最大可输入字数
         */
        fun onTextChanged(
            s: CharSequence?,
            length: Int,
            maxCount: Int
        )

        /**
         * 输入框内容监听事件，结束时触发
         */
        fun afterTextChanged(text: CharSequence? ,length: Int, maxCount: Int)

        /**
         * 输入超过最大限制字数时触发
         */
        fun onOverMaxCount()


        /**
         * Receives the topic being edited without its leading #, "#" when one was just typed, or
         * an empty string when there is none.
         */
        fun onTopicText(text:String)
    }

}
