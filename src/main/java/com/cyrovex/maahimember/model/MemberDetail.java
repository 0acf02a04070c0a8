/*
 * Holds one member's profile: name, code, the bmcName and mppName values, a folio, an app type, a
 * current rate and a picture. Every value except the picture is a string with no checks, and each
 * getter returns exactly what its setter last stored, or null.
 */
package com.cyrovex.maahimember.model;

import android.graphics.Bitmap;

public class MemberDetail {
	
	private String memberName;
	private String memberCode;
	private String bmcName;
	private String mppName;
	private String folio;
        /**
         * Keeps a reference to the Bitmap itself, so its pixel memory stays held for as long as
         * this object is reachable.
         */
        private Bitmap bitmap;
    private String app_type;
    /**
     * Kept as text, so any rate arithmetic needs parsing first.
     */
    private String current_rate;

    public String getCurrent_rate() {
        return current_rate;
    }

    public void setCurrent_rate(String current_rate) {
        this.current_rate = current_rate;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getBmcName() {
		return bmcName;
	}

	public void setBmcName(String bmcName) {
		this.bmcName = bmcName;
	}

	public String getMppName() {
		return mppName;
	}

	public void setMppName(String mppName) {
		this.mppName = mppName;
	}

	public String getFolio() {
		return folio;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

}
