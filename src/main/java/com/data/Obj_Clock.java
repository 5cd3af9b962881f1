/*
 * An immutable value for one grid cell: a numeric id plus the image names of the face and its two
 * hands, all set once in the constructor and only read afterwards.
 */
package com.data;

/**
 * One grid entry: a face image and the hour and minute hand images drawn over it.
 */
public class Obj_Clock {
	private final int id;
	private final String face;
	private final String hour;
	private final String minute;

	public Obj_Clock(int id, String face, String hour, String minute) {
		this.id = id;
		this.face = face;
		this.hour = hour;
		this.minute = minute;
	}

	public int getId() {
		return id;
	}

	public String getFace() {
		return face;
	}

	public String getHour() {
		return hour;
	}

	public String getMinute() {
		return minute;
	}
}
