/*
 * Copies compare-car settings from SpHelper into CarsContrastSpHelper once: the left and right
 * compare car ids, then the compare-car list. tryToMigrateData is the entry point and checks a
 * stored flag first. The flag is written before any copying, so a copy that fails is not retried
 * on later calls.
 */
package com.calbedor.plugin.carscontrastspeed.storage;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

import java.util.ArrayList;

/**
 * 执行旧版本的数据迁移
 */
public class DataMigrationTask
{
	public static final String TAG = "DataMigrationTask";
	
	private static void migrateSPSettingsData()
	{
		//左车款
		CarsContrastSpHelper.saveLeftCompareCarId(SpHelper.getLeftCompareCarID());
		
		//右车款
		CarsContrastSpHelper.saveRightCompareCarId(SpHelper.getRightCompareCarID());
		
		//车款对比列表
		migrateOldCompareCars();
	}
	
	
	private static void migrateOldCompareCars()
	{
		try
		{
			// A ClassCastException from this cast is caught below and only logged.
			ArrayList<SpecEntity>  oldCompareCars = (ArrayList<SpecEntity> ) SpHelper.getCompareCars();
			ArrayList<SpecEntity>  compareCars = new ArrayList<SpecEntity>();
			
			// A null or empty old list ends the migration with nothing saved.
			if(oldCompareCars != null && oldCompareCars.size() > 0)
			{
				int oldCarsListSize = oldCompareCars.size();
				for(int i = 0 ; i < oldCarsListSize;i++)
				{
					// instanceof is false for null, so null entries are skipped instead of
					// throwing.
					if(oldCompareCars.get(i) instanceof SpecEntity)
					{
						// Each entry is copied field by field into a fresh SpecEntity; any field
						// not set here keeps the new object's default value.
						SpecEntity model = new SpecEntity();
						
						SpecEntity specCar = oldCompareCars.get(i);
						
						model.setId(specCar.getId());
						model.setName(specCar.getName());
						model.setSeriesId(specCar.getSeriesId());
						model.setSeriesName(specCar.getSeriesName());
						model.setPrice(specCar.getPrice());
						model.setLowestPrice(specCar.getLowestPrice());
						model.setDriveMode(specCar.getDriveMode());
						model.setGearBox(specCar.getGearBox());
						model.setStructure(specCar.getStructure());
						model.setTotalPic(specCar.getTotalPic());
						model.setDescription(specCar.getDescription());
						model.setState(specCar.getState());
						model.setLevel(specCar.getLevel());
						model.setLastItem(specCar.isLastItem());
						model.setDisplacement(specCar.getDisplacement());
						model.setKeyword(specCar.getKeyword());
						model.setMinprice(specCar.getMinprice());
						model.setAttention(specCar.getAttention());
						model.setElectriccarname(specCar.getElectriccarname());
						model.setElectriccarval(specCar.getElectriccarval());
						
						model.setImgurl(specCar.getImgurl());
						
						compareCars.add(model);
					}
				}
				
				// Saving only when something was copied leaves the new store untouched if every
				// old entry was skipped.
				if(compareCars.size() > 0)
				{
					CarsContrastSpHelper.saveCompareCars(compareCars);
				}
			}
		}
		catch(Exception e)
		{
			LogUtil.e(TAG, "migrate old compare cars fail!");
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Called from CommonSubActivity.onCreate before its layout is set, so the copy finishes before
	 * that activity's fragments are created.
	 */
	public static void tryToMigrateData()
	{
		if(!CarsContrastSpHelper.isMigrationDataSuccess())
		{
			// The flag is set first, so an exception thrown by the id copies below still marks the
			// migration as done.
			CarsContrastSpHelper.saveMigrationDataResult(true);
			
			migrateSPSettingsData();
		}
	}
}
