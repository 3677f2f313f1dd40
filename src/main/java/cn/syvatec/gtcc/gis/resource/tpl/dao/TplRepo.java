/*
 * Spring Data repository for Tpl entities keyed by a String id. Derived finders filter by region
 * code. Native SQL queries join gt_tpl with the gt_tpl_role_ref link table to select templates by
 * role and sr value, or load rows whose content is replaced by null.
 */
package cn.syvatec.gtcc.gis.resource.tpl.dao;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface TplRepo extends JpaRepository<Tpl, String>, PagingAndSortingRepository<Tpl, String> {

    Page<Tpl> findByRegionCode(String regionCode, Pageable pageable);

    List<Tpl> findTplsByRegionCode(String regionCode);

    /**
     * The native select lists every column so each row maps back to a Tpl. The inner join returns
     * a template once for each link row that matches the role.
     */
    @Query(value = "SELECT t.id,t.create_at,t.enabled,t.update_at,t.content,t.region_code,t.sr,t.title FROM gt_tpl t INNER JOIN gt_tpl_role_ref tr ON t.id = tr.tpl "
            + " WHERE tr.role =  ?1 and t.sr = ?2", nativeQuery = true)
    List<Tpl> queryTplbyId(String roleId,String sr);

    @Query(value = "SELECT t.title FROM gt_tpl t INNER JOIN gt_tpl_role_ref tr ON t.id = tr.tpl "
            + " WHERE tr.role =  ?1 and t.sr = ?2", nativeQuery = true)
    List<String> queryTplbyRoleIdAndSr(String roleId, String sr);

    /**
     * Selecting null as content still maps the row to a Tpl but leaves out the content column, so
     * callers get only the metadata.
     */
    @Query(value = "SELECT t.id, t.title, t.sr, t.region_code,t.create_at,t.enabled,t.update_at, null as content FROM gt_tpl t WHERE t.id =  ?1", nativeQuery = true)
    Tpl queryTplByIdExceptContent(String id);

    /**
     * The ids list is bound into the IN clause, so each id in the list selects at most one row.
     */
    @Query(value = "SELECT t.id, t.title, t.sr, t.region_code,t.create_at,t.enabled,t.update_at, null as content FROM gt_tpl t WHERE t.id in  ?1", nativeQuery = true)
    List<Tpl> queryTplsByIdExceptContent(List<String> ids);
}
