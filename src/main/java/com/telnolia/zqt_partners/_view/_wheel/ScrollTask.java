package com.telnolia.zqt_partners._view._wheel;

import java.util.TimerTask;

/**
 * Each run moves the wheel a tenth of the remaining distance, at least one pixel, so the motion
 * eases out; e.g. 50 gives steps of 5, 4, 4, 3 and so on.
 */
final class ScrollTask extends TimerTask
{

	final WheelView wheelView;
	int                  initialValue;


	int remainingDistance;
	int step;

	ScrollTask(WheelView wheelview, int y)
	{
		this.wheelView = wheelview;
		// MAX_VALUE marks "not started" so the first run loads the initial distance.
		remainingDistance = Integer.MAX_VALUE;
		step = 0;
		initialValue = y;
	}

	public final void run()
	{
		if (remainingDistance == Integer.MAX_VALUE)
		{
			remainingDistance = initialValue;
		}

		step = (int) (0.1F * remainingDistance);
		if (step == 0)
		{
			if (remainingDistance < 0)
			{
				step = -1;
			} else
			{
				step = 1;
			}
		}
		// Steps never pass zero, so the task stops once no distance is left.
		if (remainingDistance == 0)
		{
			wheelView.stopScroll();
			wheelView.handler.sendEmptyMessage(3000);
		} else
		{
			wheelView.scrollY = wheelView.scrollY + step;
			if (!wheelView.isLoop)
			{
				float itemHeight = wheelView.itemHeight;
				// Top and bottom are offsets from the starting item, so the first and last items
				// bound the scroll.
				float top = -wheelView.initPosition * itemHeight;
				float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
				// Undo the step and stop when the scroll passes the first or last item
				if(wheelView.scrollY<=top||wheelView.scrollY>=bottom){
					wheelView.scrollY = wheelView.scrollY - step;
					wheelView.stopScroll();
					wheelView.handler.sendEmptyMessage(3000);
					return;
				}

			}
			wheelView.handler.sendEmptyMessage(1000);
			remainingDistance = remainingDistance - step;
		}
	}
}
