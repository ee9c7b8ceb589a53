/*
 * For a polynomial of degree n over a GF(2^m) field, finds the images of the basis x^i under
 * squaring, reduced modulo that polynomial, and inverts that n-by-n matrix by Gauss-Jordan
 * elimination. The constructor must compute the square images before the inverse, because the
 * inverse starts from them. A singular matrix throws ArithmeticException.
 */
package unnamed;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

public class SquaringMatrixSolver {
	protected PolynomialGF2mSmallM[] squareImages;

	protected PolynomialGF2mSmallM[] inverseMatrix;

	private GF2mField field;

	private PolynomialGF2mSmallM matrix;

	public SquaringMatrixSolver(GF2mField field,
			PolynomialGF2mSmallM matrix) {
		this.field = field;
		this.matrix = matrix;

		computeSquareImages();
		computeInverse();
	}

	/**
	 * Uses a as working rows built from squareImages and starts inverseMatrix as identity rows,
	 * where row i is the monomial x^i. It then applies the same row operations to both, so when a
	 * becomes the identity, inverseMatrix holds the inverse.
	 */
	private void computeInverse() {
		int n = matrix.getDegree();
		PolynomialGF2mSmallM[] a = new PolynomialGF2mSmallM[n];
		for (int i = n - 1; i >= 0; i--) {
			a[i] = new PolynomialGF2mSmallM(
					squareImages[i]);
		}

		inverseMatrix = new PolynomialGF2mSmallM[n];
		for (int i = n - 1; i >= 0; i--) {
			inverseMatrix[i] = new PolynomialGF2mSmallM(
					field, i);
		}

		for (int i = 0; i < n; i++) {
			if (a[i].getCoefficient(i) == 0) { // look for a row j > i with a nonzero entry in column i
				boolean success = false;
				for (int j = i + 1; j < n; j++) {
					if (a[j].getCoefficient(i) != 0) {
						success = true;
						swapRows(a, i, j);
						swapRows(inverseMatrix, i, j);
						// Setting j to n ends the search after the first swap.
						j = n;
					}
				}
				if (!success)
					throw new ArithmeticException(
							"Squaring matrix is not invertible.");
			}
			// Scales the pivot row so its diagonal entry becomes 1 and repeats the scaling on the
			// matching inverse row.
			int coef = a[i].getCoefficient(i);
			int coefInv = field.inverse(coef);
			a[i].multThisWithElement(coefInv);
			inverseMatrix[i].multThisWithElement(coefInv);

			// Clears column i in every other row. In characteristic 2, adding coef2 times the
			// pivot row cancels that entry.
			for (int j = 0; j < n; j++) {
				if (j != i) {
					int coef2 = a[j].getCoefficient(i);
					if (coef2 != 0) {
						PolynomialGF2mSmallM summand = a[i]
								.multWithElement(coef2);
						PolynomialGF2mSmallM summand2 = inverseMatrix[i]
								.multWithElement(coef2);
						a[j].addToThis(summand);
						inverseMatrix[j].addToThis(summand2);

					}
				}
			}
		}
	}

	/**
	 * Builds x^(2i) as an array of length 2i+1 with only the top coefficient set. Below n/2 its
	 * degree is under n, so no reduction is needed. For n = 5, i = 0 and 1 give x^0 and x^2
	 * directly, while i = 2 to 4 give x^4, x^6 and x^8 reduced modulo the polynomial.
	 */
	private void computeSquareImages() {
		int n = matrix.getDegree();
		squareImages = new PolynomialGF2mSmallM[n];
		for (int i = 0; i < n >> 1; i++) {
			int[] elem = new int[((i << 1) + 1)];
			elem[i << 1] = 1;
			squareImages[i] = new PolynomialGF2mSmallM(
					field, elem); // x^(2i)
		}

		for (int i = n >> 1; i < n; i++) {
			int[] elem = new int[((i << 1) + 1)];
			elem[i << 1] = 1;
			PolynomialGF2mSmallM a = new PolynomialGF2mSmallM(
					field, elem); // x^(2i)
			a = a.mod(matrix);
			squareImages[i] = a;
		}
	}

	/**
	 * Swaps only the references in the array.
	 */
	private static void swapRows(
			PolynomialGF2mSmallM[] p, int i,
			int j) {
		PolynomialGF2mSmallM h = p[i];
		p[i] = p[j];
		p[j] = h;
	}

	public PolynomialGF2mSmallM[] getInverseMatrix() {
		return inverseMatrix;
	}

	public PolynomialGF2mSmallM[] getSquareImages() {
		return squareImages;
	}

}
