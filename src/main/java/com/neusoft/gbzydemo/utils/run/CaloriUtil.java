package com.neusoft.gbzydemo.utils.run;

import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * Calorie estimates from distance, steps or activity time, all scaled by the user's stored weight.
 */
public class CaloriUtil {

	/**
	 * 计算跑步卡路里
	 * 
	 * @param length
	 *            跑步距离，单位：米
	 * @param time
	 *            跑步时间，单位：秒
	 * 
	 * @return kfit = 计算卡路里 单位：千卡
	 */
	public static int getCalories(double length, int time) {
		int kfit = 0;

		if (length > 0) {
			
			 // 400/length*time/60 is minutes per 400 m. For 2000 m in 600 s that is 2, so
			 // intensity is 15. At weight 60 this gives 60*600*15/3600 = 150. A time of 0 yields
			 // NaN, which casts to 0.
			 double intensity = 30 / ((400 / length * time / 60));//跑步强度
			 double calories = UserUtil.getUserWeight() * time * intensity / 3600;
			 kfit=(int) calories;

		}
		return kfit;
	}

	/**
	 * 计算步行卡路里
	 * 
	 * @param step
	 *            步数
	 * @return 返回步行卡路里
	 * 
	 */
	public static int getWalkCalori(int step) {
		// For 1000 steps, height 170 and weight 60: 1000*170*0.37*60*1.25/1000000 = 4.72, rounded
		// up to 5. Any positive step count gives at least 1.
		double _upstep = step * UserUtil.getUserHeight() * 0.37
				* UserUtil.getUserWeight() * 1.25 / 1000000;
		return (int) Math.ceil(_upstep);
	}

	/**
	 * 计算相应运动的卡路里
	 * 
	 * @param time
	 *            时间，以秒为单位
	 * @param type
	 *            运动类型，具体的运动类型如下：<br>
	 *            跑步(0)、跳绳(1)、跳舞(2)、游泳(3)、羽毛球(4)、高尔夫(5)、篮球 （6）、足球（7）、乒乓球（8）。
	 * @return
	 */
	public static int getCalore(int time, int type) {
		// 体重kg单位
		int weight = UserUtil.getUserWeight();

		int calory = 0;
		int deleteSecond = type / 600;

		switch (type) {
		case 0: // 跑步
			// time/60 is integer division, so 119 s counts as one minute. Running 10 min at weight
			// 60 gives 60000, and after /1000 the result is 60. A type outside 0 to 8 returns 0.
			calory = weight * 100 * (time / 60) - deleteSecond;
			break;
		case 1: // 跳绳
			calory = weight * 150 * (time / 60) - deleteSecond;
			break;
		case 2: // 跳舞
			calory = weight * 200 * (time / 60) - deleteSecond;
			break;
		case 3: // 游泳
			calory = weight * 70 * (time / 60) - deleteSecond;
			break;
		case 4: // 羽毛球
			calory = weight * 120 * (time / 60) - deleteSecond;
			break;
		case 5: // 高尔夫球
			calory = weight * 140 * (time / 60) - deleteSecond;
			break;
		case 6: // 篮球
			calory = weight * 160 * (time / 60) - deleteSecond;
			break;
		case 7: // 足球
			calory = weight * 180 * (time / 60) - deleteSecond;
			break;
		case 8: // 乒乓球
			calory = weight * 80 * (time / 60) - deleteSecond;
			break;
		}
		
		return calory / 1000;
	}

}
