/*
 * Holds one splash row: the picture bytes, its link, and the start and end of the span it is shown
 * in.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * The splash picture and the time span it is shown in (table t_spxf_1).
 */
public class SplashAd {

    public int id;
    public long startTime;
    public long endTime;
    public byte[] splashPic;
    public String splashUrl;

}
