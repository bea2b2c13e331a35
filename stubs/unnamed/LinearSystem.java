// Stand-in: constraintlayout-core's solver taught the solver pieces' anchors (each gets a core twin).
package unnamed;

import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor.Type;
import java.util.HashMap;
import java.util.Map;

public class LinearSystem extends androidx.constraintlayout.core.LinearSystem {
    private final Map<ConstraintAnchor, androidx.constraintlayout.core.widgets.ConstraintAnchor> twins =
            new HashMap<>();

    @Override
    public SolverVariable createObjectVariable(Object anchor) {
        if (!(anchor instanceof ConstraintAnchor)) {
            return super.createObjectVariable(anchor);
        }
        ConstraintAnchor a = (ConstraintAnchor) anchor;
        // Each stub anchor keeps the variable of one core twin that has no owner, while core
        // LinearSystem returns null for any object that is not its own ConstraintAnchor.
        a.solverVariable = super.createObjectVariable(twins.computeIfAbsent(a,
                k -> new androidx.constraintlayout.core.widgets.ConstraintAnchor(null, Type.valueOf(k.type.name()))));
        return a.solverVariable;
    }

    @Override
    public int getObjectVariableValue(Object anchor) {
        if (!(anchor instanceof ConstraintAnchor)) {
            return super.getObjectVariableValue(anchor);
        }
        SolverVariable v = ((ConstraintAnchor) anchor).solverVariable;
        return v == null ? 0 : (int) (v.computedValue + 0.5f);
    }
}
