/*
 * Keeps the level's scene objects in lists: cars, boxes of type 0 and type 1, and barrels. Barrels
 * are held twice. buckets holds the live ones and shrinks as they die, while allBuckets keeps
 * every barrel so reset() can restore them. Each frame, update advances the objects, drops dead
 * barrels and fires due chain explosions through world3d.bucketOnBreakDown. Once no delayed
 * explosion is queued, it asks world3d to check whether the explosion sequence is over. draw
 * renders moods, cars and live barrels, and renders boxes only in debug mode.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.util.DelayEvent;

import java.util.ArrayList;

public class SceneObjectManager
{
	ArrayList<Mood> moods;
	ArrayList<Car> cars;
	ArrayList<Box> boxs;
	ArrayList<Bucket> buckets;
	
	ArrayList<Box> viewBoxs;
	ArrayList<Bucket> allBuckets;
	ArrayList<DelayEvent> delayEvents;
	
	InstanceManager instanceManager;
	
	public SceneObjectManager(InstanceManager instanceManager)
	{
		this.moods=new ArrayList<Mood>();
		this.cars=new ArrayList<Car>();
		this.boxs=new ArrayList<Box>();
		this.buckets=new ArrayList<Bucket>();
		
		this.viewBoxs=new ArrayList<Box>();
		this.allBuckets=new ArrayList<Bucket>();
		this.delayEvents=new ArrayList<DelayEvent>();
		this.instanceManager=instanceManager;
	}
	
	public ModelInstance addBox(Model model, InstanceInf box)
	{
		Box b=new Box(model,box,true,false);
		// A boxType other than 0 or 1 still builds and returns the Box, but stores it in neither
		// list, so it is never updated, drawn or reset.
		if(box.boxType==0)
		{
			boxs.add(b);
		}

		if(box.boxType==1)
		{
			viewBoxs.add(b);
		}
		return b;
	}
	
	public SPModelInstance addBucket(Model model, InstanceInf bucketInf)
	{
		Bucket bucket=new Bucket(model, bucketInf,true);
		buckets.add(bucket);
		
		// allBuckets keeps the barrel after update removes it from buckets, which is what lets
		// reset() bring it back.
		allBuckets.add(bucket);
		return bucket;
	}
	
	public ModelInstance addCar(Model model, Vector3 origin, Vector3 direction,Vector3 speed)
	{
		Car car=new Car(model,origin,direction,speed,false,0);
		cars.add(car);
		
		return car;
	}
	
	public SPModelInstance addCar(Model model, InstanceInf carInf, int carType)
	{
		Car car=new Car(model,carInf,carType);
		cars.add(car);
		
		return car;
	}
	
	public void clear()
	{
		for(Car car:cars)
		{
			car.clear();
		}
		cars.clear();
		
		for(Box box:boxs)
		{
			box.clear();
		}
		boxs.clear();
		
		for(Bucket bucket:buckets)
		{
			bucket.clear();
		}
		buckets.clear();
		
		for(Box vb:viewBoxs)
		{
			vb.clear();
		}
		viewBoxs.clear();
		
		allBuckets.clear();
		delayEvents.clear();
	}
	
	public void draw(ModelBatch modelBatch)
	{
		for(int i=0;i<moods.size();i++)
		{
			modelBatch.render(moods.get(i));
		}
		
		for(int i=0;i<cars.size();i++)
		{
			modelBatch.render(cars.get(i));
		}

		for(int i=0;i<buckets.size();i++)
		{
			modelBatch.render(buckets.get(i));
		}
		if(ArmySniperGame.isDebug)
		{
			// Boxes are rendered only in debug mode.
			modelBatch.render(boxs);
			modelBatch.render(viewBoxs);
		}	
	}
	
	public void drawDebug(ModelBatch modelBatch)
	{
		for(Box box:boxs)
		{
			modelBatch.render(box.debugInstances);
		}
		
		for(Car car:cars)
		{
			modelBatch.render(car.debugInstances);
		}
		
		for(Bucket bucket:buckets)
		{
			modelBatch.render(bucket.debugInstances);
		}
		
		for(Box box:viewBoxs)
		{				
			modelBatch.render(box.debugInstances);
		}
	}
	
	public void init()
	{
		initCars();
	}
	
	public void initCars()
	{
	}
	
	public boolean isIntersectViewBox(Vector3 start,Vector3 end,Vector3 intersectPoint)
	{
		boolean result=false;
		
		for(Box box:viewBoxs)
		{
			// Copies are passed, so the check cannot change the caller's vectors. The loop stops
			// at the first view box the segment crosses.
			if(box.checkIntersectLineSegement(new Vector3(start), new Vector3(end), new Vector3(intersectPoint)))
			{
				result=true;
				break;
			}
		}
		
		return result;
	}
	
	//连锁爆炸：范围内的其他油桶延迟引爆；
	public void onBucketExplosion_trigger(Bucket bucket,float delay)
	{
		for(Bucket b:buckets)
		{
			// Skipping barrels already marked willDead ensures a barrel is queued at most once,
			// even when several explosions reach it.
			if(!b.willDead&&!b.equals(bucket))
			{
				if(b.getCenterPosition().dst(bucket.getCenterPosition())<World3d.explosionRange)
				{
					b.willDead=true;
					delayEvents.add(new DelayEvent(b, delay));
				}
			}
		}
	}
	
	public void reset()
	{
		for(Car car:cars)
		{
			car.reset();
		}
		
		// Rebuilding from allBuckets restores barrels that died and drops any pending delayed
		// explosions.
		buckets.clear();
		delayEvents.clear();
		
		for(Bucket bucket:allBuckets)
		{
			bucket.reset();
			buckets.add(bucket);
		}
		
		for(Box box:boxs)
		{
			box.reset();
		}
		
		for(Box box:viewBoxs)
		{
			box.reset();
		}
	}
	
	public void update(float delta)
	{
		for(int i=0;i<cars.size();i++)
		{
			cars.get(i).update(delta);
		}
		
		for(int i=0;i<boxs.size();i++)
		{
			boxs.get(i).update(delta);
		}

		for(int i=0;i<viewBoxs.size();i++)
		{
			viewBoxs.get(i).update(delta);
		}
		
		for(int i=0;i<buckets.size();i++)
		{
			if(buckets.get(i).isDied)
			{
				// Stepping i back keeps the element that shifted into slot i from being skipped.
				buckets.remove(i);
				i--;
			}
			else
			{
				buckets.get(i).update(delta);
			}
		}
		
		for(int i=0;i<delayEvents.size();i++)
		{
			DelayEvent delayEvent=delayEvents.get(i);
			if(delayEvent.update(delta))
			{
				// The cast holds because onBucketExplosion_trigger is the only place events are
				// added, and it always wraps a Bucket. Setting isDied makes the next update remove
				// the barrel from buckets.
				Bucket bucket=(Bucket)delayEvent.getObject();
				instanceManager.world3d.bucketOnBreakDown(delta, bucket);
				bucket.isDied=true;
				delayEvents.remove(i);
				i--;
			}
		}
		
		// This runs on every frame the queue is empty, including frames with no explosion in
		// progress.
		if(delayEvents.size()==0)
		{
			instanceManager.world3d.checkBucketExplosionOver();
		}
	}
}
