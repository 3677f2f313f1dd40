/*
 * Persists one link between a template and a role, held as two plain strings in gt_tpl_role_ref,
 * under a Hibernate-generated uuid2 id.
 */
package cn.syvatec.gtcc.domain.gis.tpl;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "gt_tpl_role_ref")
public class TplRoleRef {

    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private String tpl;

    private String role;

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
