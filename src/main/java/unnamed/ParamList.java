/*
 * Parses a semicolon-separated list of key=expression pairs for a named target. Later, apply
 * writes each expression's current value to that target through EngineConfig. load must run before
 * apply, and each call to load appends to the existing lists.
 */
package unnamed;

import java.util.ArrayList;

public class ParamList {
	private ArrayList keys;
	private ArrayList values;
	protected String target;

	public ParamList() {
		this.keys = new ArrayList();
		this.values = new ArrayList();
	}

	public void load(String params, String target) {
		this.target = target;
		String[] pairs = params.trim().split(";");
		for (int i = 0;; i++) {
			if (i >= pairs.length)
				return;
			String[] pair = pairs[i].split("=");
			// A pair is skipped when it has no equals sign or either side fails ResourceUtils.b.
			// For "a=1=2" only a and 1 are used. The key is trimmed but the expression text is
			// not.
			if ((pair.length < 2) || (!ResourceUtils.b(pair[0])) || (!ResourceUtils.b(pair[1])))
				continue;
			String key = pair[0].trim();
			EngineConfig.c(target, key);
			this.keys.add(key);
			this.values.add(new Expression(pair[1]));
		}
	}

	public void apply() {
		int count = this.keys.size();
		for (int j = 0;; j++) {
			if (j >= count)
				return;
			Expression expression = (Expression) this.values.get(j);
			if (expression == null)
				continue;
			EngineConfig.a(this.target, (String) this.keys.get(j), expression.b());
		}
	}
}
