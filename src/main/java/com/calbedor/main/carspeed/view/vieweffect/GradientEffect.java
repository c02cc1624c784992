package com.calbedor.main.carspeed.view.vieweffect;

/**
 * A gradient effect is set up with onInitData, computed in generateRatio and halted with stop.
 * Progress goes to the listener.
 */
public interface GradientEffect {

	/**
	 * 初始化控制所需数据
	 */
	public void onInitData();
	/**
	 * 处理渐变效果数据等操作
	 */
	public void generateRatio();
	/**
	 * 暂停停止数据
	 */
	public void stop();

	/**
	 * 设置渐变效果事件监听
	 * 
	 * @param listener
	 *            监听对象 listener
	 */
	public void setOnGradientEffectListener(OnGradientEffectListener listener);

	/**
	 * 渐变效果监听器
	 * */
	public interface OnGradientEffectListener {
		/**
		 * 渐变效果进行中
		 * @param si
		 */
		public void onGrade(float si);
	}

}
