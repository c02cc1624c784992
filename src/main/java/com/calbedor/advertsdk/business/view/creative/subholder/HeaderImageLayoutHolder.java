/*
 * Shows the header banner at a fixed height-to-width ratio, preferring an animated GIF over a
 * static image. When addata.gif has a source, a locally cached copy is shown directly; otherwise
 * the GIF is downloaded first, and the static image URL is used if the download or the GIF display
 * fails. The close button forwards to the close listener set on the base holder.
 */
package com.calbedor.advertsdk.business.view.creative.subholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.advertsdk.R;
import com.calbedor.advertsdk.business.view.creative.AdvertCreativeLayout;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.download.DownloadListener;
import com.calbedor.advertsdk.common.download.SimpleFileDownLoadManager;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.ScreenUtils;
import com.calbedor.advertsdk.common.view.AdvertCustomRatioFrameLayout;
import com.calbedor.advertsdk.common.view.AdvertCustomRatioGIFView;

/**
 * 带有静态图片的头部广告样式
 */
public class HeaderImageLayoutHolder extends BaseHeaderLayoutHolder implements View.OnClickListener
{
	private AdvertCustomRatioGIFView advertImage;

	public HeaderImageLayoutHolder(Context context)
	{
		super(context);
	}

	@Override
	protected Integer getLayoutID()
	{
		return R.layout.advert_creative_head_static_banner_layout;
	}

	@Override
	public void initView(boolean isShowCloseBtn)
	{
		super.initView();
		AdvertCustomRatioFrameLayout frameLayout = (AdvertCustomRatioFrameLayout) getRootView();
		// Both the frame and the image get the header ratio, so a screen 1080 pixels wide gives a
		// banner about 180 pixels high.
		frameLayout.setRatio(AdvertCreativeLayout.ADVERT_HEADER_RADIO);
		advertImage = (AdvertCustomRatioGIFView) findView(R.id.advert_creative_head_static_banner_layout_img);
		advertImage.setRatio(AdvertCreativeLayout.ADVERT_HEADER_RADIO);
		adIcon = findView(R.id.advert_creative_head_static_banner_layout_ad_icon);
		View closeBtn = findView(R.id.advert_creative_head_static_banner_layout_close_btn);
		closeBtn.setOnClickListener(this);
		// The flag comes from AdvertCreativeLayout at creation; its setShowCloseBtn can toggle
		// this button later.
		if(!isShowCloseBtn){
			closeBtn.setVisibility(View.GONE);
		}else{
			closeBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bindData(AdvertItemBean data, int position)
	{
		String gif = null;
		String img = null;
		AdvertCommonPartBean gifCommonPartBean = data.addata.gif;
		if(gifCommonPartBean != null)
		{
			gif = data.addata.gif.src;
		}
		if(data.addata.img != null)
		{
			img = data.addata.img.src;
		}

		if(TextUtils.isEmpty(gif))
		{
			if (!TextUtils.isEmpty(img))
			{
				advertImage.setTag(com.melvirex.core.R.dimen.abc_config_prefDialogWidth, ScreenUtils.getScreenWidth(getContext()));
				// The screen width and the width times the ratio are stored as tags before
				// loading; a width of 1080 gives (int) 180.36, which is 180.
				advertImage.setTag(com.melvirex.core.R.dimen.abc_control_corner_material, (int)(ScreenUtils.getScreenWidth(getContext()) * AdvertCreativeLayout.ADVERT_HEADER_RADIO));
				advertImage.setImageUrl(img);
			}
			// The ad icon is updated only on this static-image path.
			adIcon.setVisibility(data.iconflag == 1?View.VISIBLE:View.GONE);
		}else
		{
			final String imgUrl = img;
			String localPath ;
			// An empty local path means the GIF is not cached yet, so it is downloaded first.
			localPath = SimpleFileDownLoadManager.getInstance().getLocalFile(gif);

			if(TextUtils.isEmpty(localPath))
			{
				SimpleFileDownLoadManager.getInstance().getFile(gif, new DownloadListener()
				{
					@Override
					public void onDownloadProgress(String url, final String desFilePath, int progress)
					{
						// 146: 下载完成, 147: 下载失败
						if(progress == 146)
						{
							// post queues the display on the view's UI thread, whatever thread
							// reports the progress.
							advertImage.post(new Runnable()
							{
								@Override
								public void run()
								{
									showGifView(desFilePath, imgUrl);
								}
							});
						}
						else if(progress == 147)
						{
							// Without a static URL, a failed download leaves the view as it was.
							if(!TextUtils.isEmpty(imgUrl))
							{
								advertImage.post(new Runnable()
								{
									@Override
									public void run()
									{
										advertImage.setImageUrl(imgUrl);
									}
								});
							}
						}
					}
				});
			}else
			{
				showGifView(localPath, imgUrl);
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		final int id = v.getId();
		if (id == R.id.advert_creative_head_static_banner_layout_close_btn) {
			if (onAdvertCloseListener != null) {
				onAdvertCloseListener.onClose(v);
			}
		}
	}

	private void showGifView(String gifPath, String imgUrl)
	{
		try
		{
			// If the GIF manager throws, the static image URL is loaded instead.
			AdvertSDKConfig.getGifManager().setLocalGif(advertImage, gifPath);
		} catch (Exception e)
		{
			e.printStackTrace();
			advertImage.setImageUrl(imgUrl);
		}
	}
}
