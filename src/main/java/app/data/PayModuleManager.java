package app.data;

import com.elbevik.app.klxt.student.common.model.PayModuleAtom;
import com.elbevik.app.klxt.student.common.model.PayModuleDto;

import java.util.HashSet;
import java.util.Set;

/**
 * The modules the user has paid for (GetUserPayModuleList) and the page that sells a module.
 */
public class PayModuleManager {
    private static final PayModuleManager INSTANCE = new PayModuleManager();

    private final Set<Integer> paidModules = new HashSet<>();
    private String payUrl = "";

    public static PayModuleManager getInstance() {
        return INSTANCE;
    }

    /** Replaces what is known with the server's list; a null list leaves nothing paid. */
    public synchronized void applyPayModules(PayModuleDto dto) {
        paidModules.clear();
        payUrl = dto == null || dto.getPayUrl() == null ? "" : dto.getPayUrl();
        if (dto != null && dto.getList() != null) {
            for (PayModuleAtom atom : dto.getList()) {
                if (atom.isPay()) {
                    paidModules.add(atom.getModuleType());
                }
            }
        }
    }

    public synchronized boolean isModulePaid(int moduleType) {
        return paidModules.contains(moduleType);
    }

    /** The pay page for the module: the server's pay URL with the module's id. */
    public synchronized String buildPayUrl(int moduleType) {
        return payUrl + (payUrl.contains("?") ? "&" : "?") + "moduleType=" + moduleType;
    }
}
