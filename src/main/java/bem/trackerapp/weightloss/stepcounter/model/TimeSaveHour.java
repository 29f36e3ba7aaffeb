/*
 * Room entity for the timeHour table: a date, 24 hour slots from time1 to time24 and a total, all
 * as String columns keyed by id. The total's field is timeSum, but @ColumnInfo stores it in a
 * column named sum, the same column name the stepDay table uses for its total. Room reads rows
 * through the empty constructor and the setters, and the 27-argument constructor lets app code
 * fill a row in one call. No value is parsed or summed here.
 */
package bem.trackerapp.weightloss.stepcounter.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One day's walking time in seconds: the 24 hour slots and the day's total. Every column is text,
 * and id, the day of the month, is the key.
 */
@Entity(tableName = "timeHour")
public class TimeSaveHour {
    @PrimaryKey
    @NonNull
    private String id;
    private String date;
    /**
     * Slots are numbered from 1, so time1 is the first slot and time24 the last. Each field name
     * is its column name, and renaming one changes the schema Room checks against the database.
     */
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private String time5;
    private String time6;
    private String time7;
    private String time8;
    private String time9;
    private String time10;
    private String time11;
    private String time12;
    private String time13;
    private String time14;
    private String time15;
    private String time16;
    private String time17;
    private String time18;
    private String time19;
    private String time20;
    private String time21;
    private String time22;
    private String time23;
    private String time24;
    /**
     * Room still pairs this column with getTimeSum and setTimeSum through the field name timeSum.
     * Only the SQL column is called sum, so queries must use sum, not timeSum.
     */
    @ColumnInfo(name = "sum")
    private String timeSum;

    /**
     * Room uses this constructor for every row it reads and then fills the fields through the
     * setters.
     */
    public TimeSaveHour() {
    }

    @Ignore
    public TimeSaveHour(@NonNull String id, String date, String time1, String time2, String time3,
            String time4, String time5, String time6, String time7, String time8,
            String time9, String time10, String time11, String time12, String time13,
            String time14, String time15, String time16, String time17, String time18,
            String time19, String time20, String time21, String time22, String time23,
            String time24, String timeSum) {
        this.id = id;
        this.date = date;
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.time4 = time4;
        this.time5 = time5;
        this.time6 = time6;
        this.time7 = time7;
        this.time8 = time8;
        this.time9 = time9;
        this.time10 = time10;
        this.time11 = time11;
        this.time12 = time12;
        this.time13 = time13;
        this.time14 = time14;
        this.time15 = time15;
        this.time16 = time16;
        this.time17 = time17;
        this.time18 = time18;
        this.time19 = time19;
        this.time20 = time20;
        this.time21 = time21;
        this.time22 = time22;
        this.time23 = time23;
        this.time24 = time24;
        // The last argument fills timeSum, which is written to the sum column.
        this.timeSum = timeSum;
    }

    /**
     * Non-null to match the key column. The other getters return null for any column that was
     * never set or was stored as NULL.
     */
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Every slot value is text, so an SQL comparison on a slot compares characters: "59" counts as
     * greater than "120".
     */
    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getTime4() {
        return time4;
    }

    public void setTime4(String time4) {
        this.time4 = time4;
    }

    public String getTime5() {
        return time5;
    }

    public void setTime5(String time5) {
        this.time5 = time5;
    }

    public String getTime6() {
        return time6;
    }

    public void setTime6(String time6) {
        this.time6 = time6;
    }

    public String getTime7() {
        return time7;
    }

    public void setTime7(String time7) {
        this.time7 = time7;
    }

    public String getTime8() {
        return time8;
    }

    public void setTime8(String time8) {
        this.time8 = time8;
    }

    public String getTime9() {
        return time9;
    }

    public void setTime9(String time9) {
        this.time9 = time9;
    }

    public String getTime10() {
        return time10;
    }

    public void setTime10(String time10) {
        this.time10 = time10;
    }

    public String getTime11() {
        return time11;
    }

    public void setTime11(String time11) {
        this.time11 = time11;
    }

    public String getTime12() {
        return time12;
    }

    public void setTime12(String time12) {
        this.time12 = time12;
    }

    public String getTime13() {
        return time13;
    }

    public void setTime13(String time13) {
        this.time13 = time13;
    }

    public String getTime14() {
        return time14;
    }

    public void setTime14(String time14) {
        this.time14 = time14;
    }

    public String getTime15() {
        return time15;
    }

    public void setTime15(String time15) {
        this.time15 = time15;
    }

    public String getTime16() {
        return time16;
    }

    public void setTime16(String time16) {
        this.time16 = time16;
    }

    public String getTime17() {
        return time17;
    }

    public void setTime17(String time17) {
        this.time17 = time17;
    }

    public String getTime18() {
        return time18;
    }

    public void setTime18(String time18) {
        this.time18 = time18;
    }

    public String getTime19() {
        return time19;
    }

    public void setTime19(String time19) {
        this.time19 = time19;
    }

    public String getTime20() {
        return time20;
    }

    public void setTime20(String time20) {
        this.time20 = time20;
    }

    public String getTime21() {
        return time21;
    }

    public void setTime21(String time21) {
        this.time21 = time21;
    }

    public String getTime22() {
        return time22;
    }

    public void setTime22(String time22) {
        this.time22 = time22;
    }

    public String getTime23() {
        return time23;
    }

    public void setTime23(String time23) {
        this.time23 = time23;
    }

    public String getTime24() {
        return time24;
    }

    public void setTime24(String time24) {
        this.time24 = time24;
    }

    /**
     * Returns the value of the sum column, which is stored as set and never recomputed from the 24
     * slots.
     */
    public String getTimeSum() {
        return timeSum;
    }

    public void setTimeSum(String timeSum) {
        this.timeSum = timeSum;
    }
}
