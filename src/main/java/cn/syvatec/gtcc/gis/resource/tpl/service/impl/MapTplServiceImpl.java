/*
 * Implements TplService by delegating to TplRepo for template rows and to TplRoleRefRepo for the
 * template–role link table. The class-level transaction is read-only and rolls back on any
 * exception. save and associateTplAndRoles override it with a writable transaction. delete runs
 * outside any transaction, so its failure can be caught here and reported as false. Most methods
 * return repository results unchanged, but queryTplbyRoleIdAndSr narrows a list of titles to its
 * first entry.
 */
package cn.syvatec.gtcc.gis.resource.tpl.service.impl;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.domain.gis.tpl.TplRoleRef;
import cn.syvatec.gtcc.gis.resource.tpl.dao.TplRepo;
import cn.syvatec.gtcc.gis.resource.tpl.dao.TplRoleRefRepo;
import cn.syvatec.gtcc.gis.resource.tpl.service.TplService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true, rollbackFor = Exception.class)
class MapTplServiceImpl implements TplService {

    private final TplRepo tplRepo;

    private final TplRoleRefRepo tplRoleRefRepo;

    @Autowired
    public MapTplServiceImpl(TplRepo tplRepo, TplRoleRefRepo tplRoleRefRepo) {
        this.tplRepo = tplRepo;
        this.tplRoleRefRepo = tplRoleRefRepo;
    }

    @Override
    public List<Tpl> findAll() {
        return this.tplRepo.findAll();
    }

    @Override
    public Page<Tpl> findAll(int page, int size) {
        // PageRequest page numbers start at zero, so page 0 with size 20 returns the first 20
        // rows. Any failure is rethrown as an unchecked exception that carries only the message
        // text.
        try {
            return this.tplRepo.findAll(new PageRequest(page, size));
        } catch (Exception e) {
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    @Override
    public Page<Tpl> findPage(Pageable pageable) {
        return this.tplRepo.findAll(pageable);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Tpl save(Tpl tpl) {
        // saveAndFlush writes to the database at once, so constraint errors are raised inside this
        // call. Callers should use the returned entity.
        return this.tplRepo.saveAndFlush(tpl);
    }

    @Override
    public Tpl find(String id) {
        // Returns null when no row has this id.
        return this.tplRepo.findOne(id);
    }

    @Override
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public boolean delete(String id) {
        try {
            // An unknown id makes the repository throw, so the method returns false.
            tplRepo.delete(id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Page<Tpl> findByRegion(String regionCode, int page, int size) {
        return tplRepo.findByRegionCode(regionCode, new PageRequest(page, size));
    }

    @Override
    public List<Tpl> queryTplListByRegionCode(String regionCode) {
        return tplRepo.findTplsByRegionCode(regionCode);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String associateTplAndRoles(String tplId, String[] roles) {
        String resId = "";
        // A null array, sent when the roleIds[] parameter is absent, only removes the existing
        // links and returns the template id.
        if(roles == null){
            tplRoleRefRepo.deleteRefByTplId(tplId);
            resId = tplId;
        } else {
            List<TplRoleRef> tplRoleRefs = new ArrayList<>();
            for (String roleId : roles) {
                TplRoleRef tplRoleRef = new TplRoleRef();
                tplRoleRef.setTpl(tplId);
                tplRoleRef.setRole(roleId);
                tplRoleRefs.add(tplRoleRef);
            }
            // The old links are deleted before the new ones are saved, so the stored set ends up
            // exactly equal to roles. Both steps share this method's transaction, so a failed save
            // also undoes the delete.
            tplRoleRefRepo.deleteRefByTplId(tplId);
            // Returns the tpl field of the first saved link, which equals tplId. An empty array
            // saves nothing, so next() throws and the delete is rolled back.
            resId = tplRoleRefRepo.save(tplRoleRefs).iterator().next().getTpl();
        }
        return resId;
    }

    @Override
    public List<String> queryTplRoleRefsByTplId(String tplId) {
        return tplRoleRefRepo.queryTplRoleRefsByTplId(tplId);
    }

    @Override
    public List<String> queryTplRoleRefsByRoleId(String roleId) {
        return tplRoleRefRepo.queryTplRoleRefsByRoleId(roleId);
    }

    @Override
    public List<Tpl> queryTplbyId(String roleId, String sr){
        return tplRepo.queryTplbyId(roleId, sr);
    }

    @Override
    public String queryTplbyRoleIdAndSr(String roleId, String sr){
        List<String> titles = tplRepo.queryTplbyRoleIdAndSr(roleId, sr);
        // For example, titles ["A","B"] give "A", and an empty list gives null instead of
        // throwing.
        return titles.isEmpty() ? null : titles.get(0);
    }

    @Override
    public Tpl queryTplByIdExceptContent(String id){
        return tplRepo.queryTplByIdExceptContent(id);
    }

    @Override
    public List<Tpl> queryTplsByIdExceptContent(List<String> ids){
        return tplRepo.queryTplsByIdExceptContent(ids);
    }
}
