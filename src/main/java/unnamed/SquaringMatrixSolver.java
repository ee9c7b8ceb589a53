package unnamed;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;

/**
 * Derives the square images of a field of size n from the polynomial in matrix, then the inverse
 * of the matrix those images form. The constructor throws ArithmeticException when that matrix is
 * singular.
 */
public class SquaringMatrixSolver {
	protected org.bouncycastle.pqc.legacy.math.linearalgebra.d[] squareImages;

	protected org.bouncycastle.pqc.legacy.math.linearalgebra.d[] inverseMatrix;

	private GF2mField field;

	private org.bouncycastle.pqc.legacy.math.linearalgebra.d matrix;

	public SquaringMatrixSolver(GF2mField field,
			org.bouncycastle.pqc.legacy.math.linearalgebra.d matrix) {
		this.field = field;
		this.matrix = matrix;

		// Must run before computeInverse, which reads squareImages.
		computeSquareImages();
		computeInverse();
	}

	private void computeInverse() {
		int n = matrix.n();
		org.bouncycastle.pqc.legacy.math.linearalgebra.d[] a = new org.bouncycastle.pqc.legacy.math.linearalgebra.d[n];
		for (int i = n - 1; i >= 0; i--) {
			a[i] = new org.bouncycastle.pqc.legacy.math.linearalgebra.d(
					squareImages[i]);
		}

		inverseMatrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.d[n];
		for (int i = n - 1; i >= 0; i--) {
			inverseMatrix[i] = new org.bouncycastle.pqc.legacy.math.linearalgebra.d(
					field, i);
		}

		for (int i = 0; i < n; i++) {
			if (a[i].m(i) == 0) { // look for a row j > i with a nonzero entry in column i
				boolean success = false;
				for (int j = i + 1; j < n; j++) {
					if (a[j].m(i) != 0) {
						success = true;
						swapRows(a, i, j);
						// Apply every row swap to both arrays so row i of inverseMatrix stays
						// paired with row i of a.
						swapRows(inverseMatrix, i, j);
						// Setting j to n stops the search at the first row with a nonzero entry.
						j = n;
					}
				}
				// No row from i down has a nonzero entry in column i, so no pivot exists.
				if (!success)
					throw new ArithmeticException(
							"Squaring matrix is not invertible.");
			}
			int coef = a[i].m(i);
			int coefInv = field.j(coef);
			a[i].E(coefInv);
			inverseMatrix[i].E(coefInv);

			// Clears column i in every other row, above as well as below, so no back-substitution
			// pass is needed.
			for (int j = 0; j < n; j++) {
				if (j != i) {
					int coef2 = a[j].m(i);
					if (coef2 != 0) {
						org.bouncycastle.pqc.legacy.math.linearalgebra.d summand = a[i]
								.F(coef2);
						org.bouncycastle.pqc.legacy.math.linearalgebra.d summand2 = inverseMatrix[i]
								.F(coef2);
						a[j].d(summand);
						inverseMatrix[j].d(summand2);

					}
				}
			}
		}
	}

	private void computeSquareImages() {
		int n = matrix.n();
		squareImages = new org.bouncycastle.pqc.legacy.math.linearalgebra.d[n];
		// For i below n/2 the exponent 2i is at most n-2, so x^(2i) is kept as built. With n=5
		// this covers i=0,1 (exponents 0 and 2). i=2..4 (exponents 4, 6, 8) go through t with
		// matrix.
		for (int i = 0; i < n >> 1; i++) {
			// Length 2i+1 makes index 2i the last slot.
			int[] elem = new int[((i << 1) + 1)];
			elem[i << 1] = 1;
			squareImages[i] = new org.bouncycastle.pqc.legacy.math.linearalgebra.d(
					field, elem); // x^(2i)
		}

		for (int i = n >> 1; i < n; i++) {
			int[] elem = new int[((i << 1) + 1)];
			elem[i << 1] = 1;
			org.bouncycastle.pqc.legacy.math.linearalgebra.d a = new org.bouncycastle.pqc.legacy.math.linearalgebra.d(
					field, elem); // x^(2i)
			a = a.t(matrix);
			squareImages[i] = a;
		}
	}

	private static void swapRows(
			org.bouncycastle.pqc.legacy.math.linearalgebra.d[] p, int i,
			int j) {
		org.bouncycastle.pqc.legacy.math.linearalgebra.d h = p[i];
		p[i] = p[j];
		p[j] = h;
	}

	/**
	 * Returns the stored array itself, so changes made by callers show up here.
	 */
	public org.bouncycastle.pqc.legacy.math.linearalgebra.d[] getInverseMatrix() {
		return inverseMatrix;
	}

	public org.bouncycastle.pqc.legacy.math.linearalgebra.d[] getSquareImages() {
		return squareImages;
	}

}
