/*
 * Maps a template row of table gt_tpl: a title, the sr and regionCode strings that queries filter
 * on, a large content text, an enabled flag and two timestamps. Hibernate fills in the id on
 * insert and keeps both timestamps itself, which is why the timestamps have getters but no
 * setters.
 */
package cn.syvatec.gtcc.domain.gis.tpl;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
@Table(name = "gt_tpl")
public class Tpl {

    /**
     * A uuid2 string that Hibernate generates on first save while the field is null.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private String title;

    private String sr;

    private String regionCode;

    @Lob
    private String content;

    /**
     * Boxed, so it stays null when a save leaves it out.
     */
    private Boolean enabled;

    /**
     * Set once on insert; updatable = false keeps later updates from overwriting it.
     */
    @CreationTimestamp
    @Column(updatable = false)
    private Date createAt;

    /**
     * Refreshed by Hibernate whenever the row is updated.
     */
    @UpdateTimestamp
    private Date updateAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public Date getUpdateAt() {
        return updateAt;
    }
}
