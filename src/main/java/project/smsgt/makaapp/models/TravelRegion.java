package project.smsgt.makaapp.models;

import android.graphics.Bitmap;

/**
 * A travel region from the travel-safety provider: its name and decoded flag.
 */
public class TravelRegion {
    private String regionName;
    private Bitmap regionFlag;

    public TravelRegion(String regionName, Bitmap regionFlag) {
        this.regionName = regionName;
        this.regionFlag = regionFlag;
    }

    public String getRegionName() {
        return regionName;
    }

    public Bitmap getRegionFlag() {
        return regionFlag;
    }
}
