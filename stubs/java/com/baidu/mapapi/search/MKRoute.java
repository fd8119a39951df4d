package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu Map SDK's route, an outside SDK that no registry serves: its steps in
 * order, from the start to the end.
 */
public class MKRoute {
	final ArrayList<MKStep> steps = new ArrayList<MKStep>();

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}

	public GeoPoint getStart() {
		return steps.get(0).getPoint();
	}
}
