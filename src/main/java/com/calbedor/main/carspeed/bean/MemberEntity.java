/*
 * Value object for one member's record: id, head image, name, sex code, and a piece of speech with
 * its time. equals and hashCode both cover all six fields, so two entities are equal only when
 * every field matches. Instances can serve as hash keys as long as they are not mutated
 * afterwards.
 */
package com.calbedor.main.carspeed.bean;

public class MemberEntity {
    private int memberid;
    private String headimage;
    private String membername;
    //0 保密  1男 2女
    private int sex;
    private String speakcontent;
    private String speaktime;

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public void setSpeakcontent(String speakcontent) {
        this.speakcontent = speakcontent;
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    /**
     * Prints every field, with strings quoted, so a null name shows as membername='null'.
     */
    @Override
    public String toString() {
        return "MemberEntity{" +
                "memberid=" + memberid +
                ", headimage='" + headimage + '\'' +
                ", membername='" + membername + '\'' +
                ", sex=" + sex +
                ", speakcontent='" + speakcontent + '\'' +
                ", speaktime='" + speaktime + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass comparison rather than instanceof, so a subclass instance never equals a
        // MemberEntity even when all fields are identical.
        if (o == null || getClass() != o.getClass()) return false;

        MemberEntity that = (MemberEntity) o;

        if (memberid != that.memberid) return false;
        if (sex != that.sex) return false;
        // Each string check is null-safe: two nulls match, while one null against a value does
        // not.
        if (headimage != null ? !headimage.equals(that.headimage) : that.headimage != null)
            return false;
        if (membername != null ? !membername.equals(that.membername) : that.membername != null)
            return false;
        if (speakcontent != null ? !speakcontent.equals(that.speakcontent) : that.speakcontent != null)
            return false;
        return speaktime != null ? speaktime.equals(that.speaktime) : that.speaktime == null;
    }

    @Override
    public int hashCode() {
        int result = memberid;
        // Folds the fields in order with multiplier 31. For example, memberid 5 with every other
        // field null or 0 gives 155, 4805, 148955, 4617605 and finally 143145755; larger values
        // wrap silently on int overflow.
        result = 31 * result + (headimage != null ? headimage.hashCode() : 0);
        result = 31 * result + (membername != null ? membername.hashCode() : 0);
        result = 31 * result + sex;
        result = 31 * result + (speakcontent != null ? speakcontent.hashCode() : 0);
        result = 31 * result + (speaktime != null ? speaktime.hashCode() : 0);
        return result;
    }
}
