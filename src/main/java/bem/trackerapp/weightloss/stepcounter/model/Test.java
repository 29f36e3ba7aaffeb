/*
 * Room entity for the stepDay table: a date, 24 hourly text values and a total, keyed by id. Room
 * reads rows through the empty constructor and the setters, and app code may build a full row
 * through the 27-argument constructor. No value is parsed, checked or summed here, so sum holds
 * whatever the caller passes. The class name does not match the table: this is the stepDay table,
 * while the StepDay class maps to stepWeek.
 */
package bem.trackerapp.weightloss.stepcounter.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One day's steps: the 24 hour slots and the day's total. Every column is text, and id, the day of
 * the month, is the key.
 */
@Entity(tableName = "stepDay")
public class Test {
    @PrimaryKey
    @NonNull
    private String id;
    private String date;
    /**
     * The 24 hour columns take their names from these fields exactly as spelled, one through
     * twentyfour, including eigh, elevent, twelft and fiveteen. SQL written against this table
     * must use the same spellings, and renaming a field changes the schema Room expects.
     */
    private String one;
    private String two;
    private String three;
    private String four;
    private String five;
    private String six;
    private String seven;
    private String eigh;
    private String nine;
    private String ten;
    private String elevent;
    private String twelft;
    private String thirteen;
    private String fourteen;
    private String fiveteen;
    private String sixteen;
    private String seventeen;
    private String eighteen;
    private String nineteen;
    private String twenty;
    private String twentyone;
    private String twentytwo;
    private String twentythree;
    private String twentyfour;
    /**
     * sum is a separate column and is not kept in step with the 24 above. Because it is a String
     * column, an SQL comparison or ORDER BY on it compares characters, so "900" sorts after
     * "1200".
     */
    private String sum;

    /**
     * Room builds each row through this constructor and then sets every field through the setters
     * below.
     */
    public Test() {
    }

    @Ignore
    public Test(@NonNull String id, String date, String one, String two, String three,
            String four, String five, String six, String seven, String eigh, String nine,
            String ten, String elevent, String twelft, String thirteen, String fourteen,
            String fiveteen, String sixteen, String seventeen, String eighteen,
            String nineteen, String twenty, String twentyone, String twentytwo,
            String twentythree, String twentyfour, String sum) {
        this.id = id;
        this.date = date;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
        this.five = five;
        this.six = six;
        this.seven = seven;
        this.eigh = eigh;
        this.nine = nine;
        this.ten = ten;
        this.elevent = elevent;
        this.twelft = twelft;
        this.thirteen = thirteen;
        this.fourteen = fourteen;
        this.fiveteen = fiveteen;
        this.sixteen = sixteen;
        this.seventeen = seventeen;
        this.eighteen = eighteen;
        this.nineteen = nineteen;
        this.twenty = twenty;
        this.twentyone = twentyone;
        this.twentytwo = twentytwo;
        this.twentythree = twentythree;
        this.twentyfour = twentyfour;
        this.sum = sum;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Room's update and delete calls match rows by primary key, so changing the id changes which
     * row a later update or delete by this entity targets.
     */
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
     * Each getter and setter must keep its field's name, because Room pairs the accessors with the
     * column through that name.
     */
    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public String getFive() {
        return five;
    }

    public void setFive(String five) {
        this.five = five;
    }

    public String getSix() {
        return six;
    }

    public void setSix(String six) {
        this.six = six;
    }

    public String getSeven() {
        return seven;
    }

    public void setSeven(String seven) {
        this.seven = seven;
    }

    public String getEigh() {
        return eigh;
    }

    public void setEigh(String eigh) {
        this.eigh = eigh;
    }

    public String getNine() {
        return nine;
    }

    public void setNine(String nine) {
        this.nine = nine;
    }

    public String getTen() {
        return ten;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public String getElevent() {
        return elevent;
    }

    public void setElevent(String elevent) {
        this.elevent = elevent;
    }

    public String getTwelft() {
        return twelft;
    }

    public void setTwelft(String twelft) {
        this.twelft = twelft;
    }

    public String getThirteen() {
        return thirteen;
    }

    public void setThirteen(String thirteen) {
        this.thirteen = thirteen;
    }

    public String getFourteen() {
        return fourteen;
    }

    public void setFourteen(String fourteen) {
        this.fourteen = fourteen;
    }

    public String getFiveteen() {
        return fiveteen;
    }

    public void setFiveteen(String fiveteen) {
        this.fiveteen = fiveteen;
    }

    public String getSixteen() {
        return sixteen;
    }

    public void setSixteen(String sixteen) {
        this.sixteen = sixteen;
    }

    public String getSeventeen() {
        return seventeen;
    }

    public void setSeventeen(String seventeen) {
        this.seventeen = seventeen;
    }

    public String getEighteen() {
        return eighteen;
    }

    public void setEighteen(String eighteen) {
        this.eighteen = eighteen;
    }

    public String getNineteen() {
        return nineteen;
    }

    public void setNineteen(String nineteen) {
        this.nineteen = nineteen;
    }

    public String getTwenty() {
        return twenty;
    }

    public void setTwenty(String twenty) {
        this.twenty = twenty;
    }

    public String getTwentyone() {
        return twentyone;
    }

    public void setTwentyone(String twentyone) {
        this.twentyone = twentyone;
    }

    public String getTwentytwo() {
        return twentytwo;
    }

    public void setTwentytwo(String twentytwo) {
        this.twentytwo = twentytwo;
    }

    public String getTwentythree() {
        return twentythree;
    }

    public void setTwentythree(String twentythree) {
        this.twentythree = twentythree;
    }

    public String getTwentyfour() {
        return twentyfour;
    }

    public void setTwentyfour(String twentyfour) {
        this.twentyfour = twentyfour;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
