/*
 * Holds one photo entry of a baby album as a serializable bean that Jackson fills, skipping JSON
 * properties it does not know. Most members plainly get and set the photo, timeline and uploader
 * fields. A few getters substitute values: the day is taken from the photo date when unset, and
 * missing memo or user name text becomes an empty string.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人宝宝相册：封装来自平台用户表，时光拍，相册等数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumView implements Serializable {

    /**
     * Boxed ids and flags stay null when absent, so callers must check before unboxing.
     */
    private Long id; // 相册表主键ID
    private int photoYear; // 周岁（年）
    private int photoMonth; // 图片月
    private int photoDay; // 图片日
    private Long photoId; // 图片ID
    private Date photoDate; // 图片日期
    private String memo; // 描述
    private Boolean monthlyCover; // 是否是月的第一张图片
    private int monthlyNum; // 月照片数量
    private Long timelineId; // 时间轴ID
    private Long userId; // 图片上传用户ID
    private String userName; // 图片上传用户昵称
    private Long userAttachmentId; // 来自相册表的图片文件ID

    private boolean local; //是否是本地照片
    private int position;//屏幕上的位置

    /**
     * A no-argument constructor lets Jackson create the object before filling it through setters.
     */
    public AlbumView() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }

    public void setTimelineId(Long timelineId) {
        this.timelineId = timelineId;
    }

    public Long getTimelineId() {
        return timelineId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 周岁（年）
     * @return
     */
    public int getPhotoYear() {
        return photoYear;
    }

    /**
     * 周岁（年）
     * @param photoYear
     */
    public void setPhotoYear(int photoYear) {
        this.photoYear = photoYear;
    }

    /**
     * 图片拍摄时间-月
     * @return
     */
    public int getPhotoMonth() {
        return photoMonth;
    }

    /**
     * 图片拍摄时间-日，未设置时从图片日期中取得
     * @return
     */
    public int getPhotoDay() {
        // Day 0 counts as unset. The day of month is then read from photoDate in the default
        // Calendar time zone and cached in photoDay, so a photoDate on the 15th yields 15 from
        // then on, even if photoDate later changes. With photoDate null the result stays 0.
        if (this.photoDay == 0 && this.photoDate != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(this.photoDate);
            this.photoDay = c.get(Calendar.DAY_OF_MONTH);
        }
        return this.photoDay;
    }

    /**
     * 月份
     * @param photoMonth
     */
    public void setPhotoMonth(int photoMonth) {
        this.photoMonth = photoMonth;
    }

    /**
     * 图片ID
     * @return
     */
    public Long getPhotoId() {
        return photoId;
    }

    /**
     * 图片ID
     * @param photoId
     */
    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    /**
     * 产生时间
     * @return
     */
    public Date getPhotoDate() {
        return photoDate;
    }

    /**
     * 产生时间
     * @param photoDate
     */
    public void setPhotoDate(Date photoDate) {
        this.photoDate = photoDate;
    }

    /**
     * 描述
     * @return
     */
    public String getMemo() {
        // Returns an empty string instead of null, so callers can use the text directly.
        return memo != null ? memo : "";
    }

    /**
     * 描述
     * @param memo
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * 月第一张图片
     * @return
     */
    public Boolean getMonthlyCover() {
        // May be null when never set; unboxing it straight to boolean would throw.
        return monthlyCover;
    }

    public void setMonthlyCover(Boolean monthlyCover) {
        this.monthlyCover = monthlyCover;
    }

    /**
     * 用户ID
     * @return
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * 用户ID
     * @param userId
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        // Treats both null and the literal text "null" as no name and returns an empty string.
        return userName != null && !userName.equals("null") ? userName : "";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 图片ID
     * @return
     */
    public Long getUserAttachmentId() {
        return userAttachmentId;
    }

    /**
     * 图片ID
     * @param userAttachmentId
     */
    public void setUserAttachmentId(Long userAttachmentId) {
        this.userAttachmentId = userAttachmentId;
    }

    /**
     * 月照片数量
     * @return
     */
    public int getMonthlyNum() {
        // Defaults to 0 when never set.
        return monthlyNum;
    }

    public void setMonthlyNum(int monthlyNum) {
        this.monthlyNum = monthlyNum;
    }

}
