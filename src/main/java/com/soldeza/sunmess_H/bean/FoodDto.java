/*
 * Holds up to three items side by side in one serializable object, along with vote counts and
 * flags. Each item attribute comes in three parallel fields: the field without a suffix is slot
 * one, and the 2 and 3 suffixes are slots two and three. Code that reads the second item must
 * therefore use the 2 getters in every group. Counts are kept twice, as strings in like_num and
 * unlike_num and as ints in zanNum and caiNum, and no setter keeps one pair in step with the
 * other.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

/**
 * Java serialization writes every field here because all of them are Strings, ints or booleans and
 * none is transient; any new field will be serialized too unless it is marked transient.
 */
public class FoodDto implements Serializable{
    
    private String fid;
    
    private String item1;
    
    private String item2;
    
    private String item3;
    
    /**
     * The slot fields are independent, so an object can be partly filled, for example fitemName2
     * set while fprice2 is still null; readers of any slot must handle that.
     */
    private String fitemName;
    
    private String fitemName3;
    
    private String fitemName2;
    
    private String fitemNo;
    
    private String fitemNo2;
    
    private String fitemNo3;
    
    private String fsmallPicPath;
    
    private String fsmallPicPath2;
    
    private String fsmallPicPath3;
    
    private String fbarcode;
    
    private String fbarcode2;
    
    private String fbarcode3;
    
    /**
     * Prices are text, so any sum must first parse each value, for example "12.5" through
     * Double.parseDouble; that parse throws on null or non-numeric text.
     */
    private String fprice;
    
    private String fprice2;
    
    private String fprice3;
    
    private String fpicPath;
    
    private String fpicPath2;
    
    private String fpicPath3;
    
    /**
     * The string counts start as null, not "0", while zanNum and caiNum start at 0, so the two
     * pairs disagree on a new object until both are set.
     */
    private String like_num;

	private String unlike_num;
	
	private int zanNum;
	
	private int caiNum;

	/**
	 * The three meal flags start false and each changes only through its own setter, so any
	 * combination, including all three, can be true at once.
	 */
	private boolean isOrder_lunch;
	
	private boolean isOrder_dinner;
	
	private boolean isOrder_breakfast;

	/**
	 * zanFocus and caiFocus are independent booleans; nothing here stops both from being true, so
	 * any either-or rule must be kept by the caller.
	 */
	private boolean zanFocus;
	
	private boolean caiFocus;
	
    public boolean isZanFocus() {
		return zanFocus;
	}

	public void setZanFocus(boolean zanFocus) {
		this.zanFocus = zanFocus;
	}

	public boolean isCaiFocus() {
		return caiFocus;
	}

	public void setCaiFocus(boolean caiFocus) {
		this.caiFocus = caiFocus;
	}

	public int getZanNum() {
		return zanNum;
	}

	public void setZanNum(int zanNum) {
		this.zanNum = zanNum;
	}

	public int getCaiNum() {
		return caiNum;
	}

	public void setCaiNum(int caiNum) {
		this.caiNum = caiNum;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getUnlike_num() {
		return unlike_num;
	}

	public void setUnlike_num(String unlike_num) {
		this.unlike_num = unlike_num;
	}

	public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public String getItem3() {
        return item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    public String getFitemName() {
        return fitemName;
    }

    public void setFitemName(String fitemName) {
        this.fitemName = fitemName;
    }

    public String getFitemName3() {
        return fitemName3;
    }

    public void setFitemName3(String fitemName3) {
        this.fitemName3 = fitemName3;
    }

    public String getFitemName2() {
        return fitemName2;
    }

    public void setFitemName2(String fitemName2) {
        this.fitemName2 = fitemName2;
    }

    public String getFitemNo() {
        return fitemNo;
    }

    public void setFitemNo(String fitemNo) {
        this.fitemNo = fitemNo;
    }

    public String getFitemNo2() {
        return fitemNo2;
    }

    public void setFitemNo2(String fitemNo2) {
        this.fitemNo2 = fitemNo2;
    }

    public String getFitemNo3() {
        return fitemNo3;
    }

    public void setFitemNo3(String fitemNo3) {
        this.fitemNo3 = fitemNo3;
    }

    public String getFsmallPicPath() {
        return fsmallPicPath;
    }

    public void setFsmallPicPath(String fsmallPicPath) {
        this.fsmallPicPath = fsmallPicPath;
    }

    public String getFsmallPicPath2() {
        return fsmallPicPath2;
    }

    public void setFsmallPicPath2(String fsmallPicPath2) {
        this.fsmallPicPath2 = fsmallPicPath2;
    }

    public String getFsmallPicPath3() {
        return fsmallPicPath3;
    }

    public void setFsmallPicPath3(String fsmallPicPath3) {
        this.fsmallPicPath3 = fsmallPicPath3;
    }

    public String getFbarcode() {
        return fbarcode;
    }

    public void setFbarcode(String fbarcode) {
        this.fbarcode = fbarcode;
    }

    public String getFbarcode2() {
        return fbarcode2;
    }

    public void setFbarcode2(String fbarcode2) {
        this.fbarcode2 = fbarcode2;
    }

    public String getFbarcode3() {
        return fbarcode3;
    }

    public void setFbarcode3(String fbarcode3) {
        this.fbarcode3 = fbarcode3;
    }

    public String getFprice() {
        return fprice;
    }

    public void setFprice(String fprice) {
        this.fprice = fprice;
    }

    public String getFprice2() {
        return fprice2;
    }

    public void setFprice2(String fprice2) {
        this.fprice2 = fprice2;
    }

    public String getFprice3() {
        return fprice3;
    }

    public void setFprice3(String fprice3) {
        this.fprice3 = fprice3;
    }

    public String getFpicPath() {
        return fpicPath;
    }

    public void setFpicPath(String fpicPath) {
        this.fpicPath = fpicPath;
    }

    public String getFpicPath2() {
        return fpicPath2;
    }

    public void setFpicPath2(String fpicPath2) {
        this.fpicPath2 = fpicPath2;
    }

    public String getFpicPath3() {
        return fpicPath3;
    }

    public void setFpicPath3(String fpicPath3) {
        this.fpicPath3 = fpicPath3;
    }

	/**
	 * The field names keep the is prefix while the accessors drop it. Accessor-based bean tools
	 * therefore see a property named order_breakfast, and tools that read fields directly see
	 * isOrder_breakfast. The same split applies to lunch and dinner.
	 */
	public boolean isOrder_breakfast() {
		return isOrder_breakfast;
	}

	public void setOrder_breakfast(boolean isOrder_breakfast) {
		this.isOrder_breakfast = isOrder_breakfast;
	}

	public boolean isOrder_lunch() {
		return isOrder_lunch;
	}

	public void setOrder_lunch(boolean isOrder_lunch) {
		this.isOrder_lunch = isOrder_lunch;
	}

	public boolean isOrder_dinner() {
		return isOrder_dinner;
	}

	public void setOrder_dinner(boolean isOrder_dinner) {
		this.isOrder_dinner = isOrder_dinner;
	}
}
