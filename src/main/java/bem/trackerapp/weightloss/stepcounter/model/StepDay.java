/*
 * Room entity for the stepWeek table. Room builds each row through the empty constructor and then
 * the setters, while app code can fill a whole row in one call through the ten-argument
 * constructor. Nothing here checks or derives a value, and sum is stored exactly as given rather
 * than computed from the seven day fields.
 */
package bem.trackerapp.weightloss.stepcounter.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One week's steps: a value per weekday, Monday first, and the week's total. Every column is text,
 * and id, the day of the month, is the key.
 */
@Entity(tableName = "stepWeek")
public class StepDay {
    @PrimaryKey
    @NonNull
    private String id;
    private String date;
    /**
     * Each field name is also its SQL column name, from mo through su and sum, so renaming a field
     * changes the schema that Room expects the stored database to have.
     */
    private String mo;
    private String tu;
    private String we;
    private String th;
    private String fr;
    private String sa;
    private String su;
    private String sum;

    /**
     * Room uses this constructor for every row it reads and then fills the fields through the
     * setters.
     */
    public StepDay() {
    }

    @Ignore
    public StepDay(@NonNull String id, String date, String mo, String tu, String we, String th,
            String fr, String sa, String su, String sum) {
        this.id = id;
        this.date = date;
        this.mo = mo;
        this.tu = tu;
        this.we = we;
        this.th = th;
        this.fr = fr;
        this.sa = sa;
        this.su = su;
        this.sum = sum;
    }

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

    public String getMo() {
        return mo;
    }

    public void setMo(String mo) {
        this.mo = mo;
    }

    public String getTu() {
        return tu;
    }

    public void setTu(String tu) {
        this.tu = tu;
    }

    public String getWe() {
        return we;
    }

    public void setWe(String we) {
        this.we = we;
    }

    public String getTh() {
        return th;
    }

    public void setTh(String th) {
        this.th = th;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getSa() {
        return sa;
    }

    public void setSa(String sa) {
        this.sa = sa;
    }

    public String getSu() {
        return su;
    }

    public void setSu(String su) {
        this.su = su;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
