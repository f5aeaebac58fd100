package com.zalmerix.launcher.knowledge

/** One zodiac sign of the horoscope grid: its icon, page background, name and date range. */
class ConstellationBean(val icon: Int, val bgId: Int, val name: String, val dateRange: String)
