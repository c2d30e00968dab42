/*
 * Adapts a CurveFunction to FunctionBase2: evaluate forwards to the curve's value and derivative
 * to its slope, so curve must be set before either call.
 */
package unnamed;

public final class CurveFunctionWrapper extends FunctionBase2 {
    public CurveFunction curve;

    @Override
    public final double evaluate(double x) {
        return this.curve.value(x);
    }

    @Override
    public final double derivative(double t) {
        return this.curve.slope(t);
    }

    public CurveFunctionWrapper(int i) {
        super(i);
    }
}
